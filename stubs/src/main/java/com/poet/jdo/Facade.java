package com.poet.jdo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Part of the FastObjects stand-in: presents a plain object as a javax.jdo interface. A call is
 * handed to the target's public method of the same name and parameters; the stand-in holds only
 * the members its callers use, so any other call throws UnsupportedOperationException.
 */
final class Facade implements InvocationHandler {

	final Object target;

	private Facade(Object target) {
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	static <T> T of(Class<T> type, Object target, Class<?>... more) {
		Class<?>[] types = new Class<?>[more.length + 1];
		types[0] = type;
		System.arraycopy(more, 0, types, 1, more.length);
		return (T) Proxy.newProxyInstance(Facade.class.getClassLoader(), types, new Facade(target));
	}

	static Object target(Object proxy) {
		return proxy != null && Proxy.isProxyClass(proxy.getClass()) && Proxy.getInvocationHandler(proxy) instanceof Facade
				? ((Facade) Proxy.getInvocationHandler(proxy)).target : proxy;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
					: method.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) : "FastObjects stand-in " + target;
		}
		Method m;
		try {
			m = target.getClass().getMethod(method.getName(), method.getParameterTypes());
		} catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException(method.getName() + " is not held by the FastObjects stand-in");
		}
		try {
			m.setAccessible(true);
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
