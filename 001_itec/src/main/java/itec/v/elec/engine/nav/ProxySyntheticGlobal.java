package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A global that stands for another and answers as it does, but for what it is made to change: its
 * name, or the precision its values are shown with. It has every interface of the global, so a
 * parameter stays a parameter.
 */
public class ProxySyntheticGlobal implements InvocationHandler {

	private final Object global;
	private final String name;
	private final int precision;

	private ProxySyntheticGlobal(Object global, String name, int precision) {
		this.global = global;
		this.name = name;
		this.precision = precision;
	}

	/**
	 * @return the global under the name given; null for a null global
	 */
	public static SGlobal makeRenamedSyntheticGlobal(SGlobal global, String name) {
		return make(global, name, -1);
	}

	/**
	 * @return the global, its numbers shown with the number of decimals given; null for a null
	 *         global
	 */
	public static SGlobal makeFixedPrecisionGlobal(SGlobal global, int precision) {
		return make(global, null, precision);
	}

	private static SGlobal make(SGlobal global, String name, int precision) {
		if (global == null) {
			return null;
		}
		Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
		for (Class<?> c = global.getClass(); c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				interfaces.add(i);
			}
		}
		return (SGlobal) Proxy.newProxyInstance(ProxySyntheticGlobal.class.getClassLoader(), interfaces.toArray(new Class<?>[0]),
				new ProxySyntheticGlobal(global, name, precision));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (name != null && method.getName().equals("getName") && method.getParameterTypes().length == 0) {
			return name;
		}
		if (precision >= 0 && method.getName().equals("getValueInfo") && method.getParameterTypes().length == 0) {
			IValueInfo vi = ((SGlobal) global).getValueInfo();
			return vi == null ? null : Proxy.newProxyInstance(ProxySyntheticGlobal.class.getClassLoader(), new Class<?>[] { IValueInfo.class },
					new FixedPrecision(vi));
		}
		return call(global, method, args);
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * Shows numbers with the proxy's precision.
	 */
	private class FixedPrecision implements InvocationHandler {
		private final IValueInfo valueInfo;

		FixedPrecision(IValueInfo valueInfo) {
			this.valueInfo = valueInfo;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			boolean withUnit = method.getName().equals("rawToDisplayStringWithUnit");
			if ((withUnit || method.getName().equals("rawToDisplayString")) && args[0] != null) {
				String s = valueInfo.rawToDisplayString(args[0]);
				try {
					s = String.format("%." + precision + "f", Double.parseDouble(s));
				} catch (NumberFormatException e) {
					return call(valueInfo, method, args);
				}
				return withUnit && valueInfo.getDisplayUnit() != null ? s + " " + valueInfo.getDisplayUnit().format() : s;
			}
			return call(valueInfo, method, args);
		}
	}
}
