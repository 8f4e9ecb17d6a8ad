package itec.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks at the bean getters of classes, remembering each class's list.
 */
public class ReflectionHelper {
	private static final ReflectionHelper instance = new ReflectionHelper();

	private final Map<Class<?>, List<Method>> getters = new HashMap<Class<?>, List<Method>>();

	private ReflectionHelper() {
	}

	public static ReflectionHelper getInstance() {
		return instance;
	}

	/**
	 * @return the public getters of clazz (getX() returning a value, isX() returning a boolean;
	 *         getClass left out), ordered by name.
	 */
	public synchronized Iterable<Method> gettersForClass(Class<?> clazz) {
		List<Method> list = getters.get(clazz);
		if (list == null) {
			list = new ArrayList<Method>();
			for (Method m : clazz.getMethods()) {
				String name = m.getName();
				Class<?> type = m.getReturnType();
				if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || m.isBridge()
						|| name.equals("getClass")) {
					continue;
				}
				if ((name.length() > 3 && name.startsWith("get") && type != void.class)
						|| (name.length() > 2 && name.startsWith("is") && (type == boolean.class || type == Boolean.class))) {
					list.add(m);
				}
			}
			Collections.sort(list, new Comparator<Method>() {
				public int compare(Method a, Method b) {
					return a.getName().compareTo(b.getName());
				}
			});
			list = Collections.unmodifiableList(list);
			getters.put(clazz, list);
		}
		return list;
	}
}
