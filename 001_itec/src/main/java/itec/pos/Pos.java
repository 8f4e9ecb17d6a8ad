package itec.pos;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jdo.Extent;
import javax.jdo.JDOHelper;
import javax.jdo.JDOUserException;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;

/**
 * The program's view of a persistent object store: finds objects by key, keeps attributes for the
 * length of a transaction and keeps both sides of a relation in step. One Pos belongs to each
 * persistence manager, as its user object.
 */
public class Pos extends PersistenceManagerWrapper {

	private final Map<String,Object> transactionAttributes = new HashMap<String,Object>();

	protected Pos(PersistenceManager persistenceManager) {
		super(persistenceManager);
		persistenceManager.setUserObject(this);
	}

	/**
	 * The Pos of a persistence manager, of a Pos, or of the manager that a persistent object
	 * belongs to; null for a transient object.
	 */
	public static Pos getPos(Object o) {
		if (o == null || o instanceof Pos) {
			return (Pos)o;
		}
		if (!(o instanceof PersistenceManager)) {
			return getPos(JDOHelper.getPersistenceManager(o));
		}
		PersistenceManager pm = (PersistenceManager)o;
		if (pm.getUserObject() instanceof Pos) {
			return (Pos)pm.getUserObject();
		}
		return (Pos)PosFactory.wrapWithFactoryOf(pm);
	}

	public void transactionCompleted() {
		transactionAttributes.clear();
	}

	public Object getTransactionAttribute(String name) {
		return transactionAttributes.get(name);
	}

	public void putTransactionAttribute(String name, Object value) {
		transactionAttributes.put(name, value);
	}

	public Extent getExtent(Class clazz, boolean subs) {
		return persistenceManager.getExtent(clazz, subs);
	}

	public <T> Iterator<T> findAll(Class<T> clazz) {
		return getExtent(clazz, true).iterator();
	}

	public <T> List<T> findList(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Extent e = getExtent(clazz, true);
		Iterator<T> i = e.iterator();
		try {
			for (; i.hasNext(); ) {
				list.add(i.next());
			}
		} finally {
			e.close(i);
		}
		return list;
	}

	/**
	 * The first object of the class, or of a subclass, whose field equals key; null when none
	 * does.
	 */
	public <T> T findKey(Class<T> extent, String field, Object key) {
		return findKey(extent, new String[] { field }, new Object[] { key });
	}

	public <T> T findKey(Class<T> extent, String[] field, Object[] key) {
		for (T o : findList(extent)) {
			Object[] values = new Object[field.length];
			for (int f = 0; f < field.length; f++) {
				values[f] = fieldValue(o, field[f]);
			}
			if (Arrays.equals(values, key)) {
				return o;
			}
		}
		return null;
	}

	private static Object fieldValue(Object o, String name) {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new JDOUserException(e.getMessage(), e);
			}
		}
		throw new JDOUserException("No field " + name + " in " + o.getClass().getName());
	}

	public Query newQuery(String language, String query) {
		return persistenceManager.newQuery(language, query);
	}

	public void retrieve(Object o) {
		persistenceManager.retrieve(o);
	}

	public String objectIdToString(Object oid) {
		return String.valueOf(oid);
	}

	public Object newObjectIdInstance(Class pcClass, String oid) {
		return persistenceManager.newObjectIdInstance(pcClass, oid);
	}

	/**
	 * When the store was last changed, in milliseconds; -1 when the store does not tell.
	 */
	public long lastModified() {
		return -1;
	}

	public Properties getInfo() {
		Properties props = new Properties();
		props.put("ConnectionURL", String.valueOf(getPersistenceManagerFactory().getConnectionURL()));
		return props;
	}

	public void close() {
		transactionAttributes.clear();
		super.close();
	}

	/**
	 * Makes list hold the elements of c; one it holds already stays once, and one it lacks is added
	 * (once only, when unique). Unless add, the elements not in c are removed.
	 * Each element added or removed is told of owner through its add or remove method named by
	 * inverse (for inverse "role", addRole(owner)).
	 */
	public static List mergeList(List list, Collection c, boolean add, Object owner, String inverse, boolean unique) {
		if (list == null) {
			list = new ArrayList();
		}
		if (!add) {
			for (Object o : new ArrayList(list)) {
				if (c == null || !c.contains(o)) {
					list.remove(o);
					tellInverse(o, "remove", inverse, owner);
				}
			}
		}
		if (c != null) {
			List held = new ArrayList(list);
			for (Object o : c) {
				if (!held.contains(o)) {
					list = addToList(list, o, owner, inverse, unique);
				}
			}
		}
		return list;
	}

	/**
	 * Adds o to list (once only, when unique) and tells o of owner through its add method named by
	 * inverse.
	 */
	public static List addToList(List list, Object o, Object owner, String inverse, boolean unique) {
		if (list == null) {
			list = new ArrayList();
		}
		if (o != null && (!unique || !list.contains(o))) {
			list.add(o);
			tellInverse(o, "add", inverse, owner);
		}
		return list;
	}

	private static void tellInverse(Object o, String verb, String inverse, Object owner) {
		if (inverse == null || o == null) {
			return;
		}
		String name = verb + Character.toUpperCase(inverse.charAt(0)) + inverse.substring(1);
		for (Method m : o.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(owner)) {
				try {
					m.invoke(o, owner);
					return;
				} catch (Exception e) {
					throw new JDOUserException("Cannot " + name + " on " + o, e);
				}
			}
		}
		throw new JDOUserException("No " + name + " on " + o.getClass().getName());
	}
}
