package itec.pos.dbm;

import itec.pos.Pos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.jdo.Extent;
import javax.jdo.FetchGroup;
import javax.jdo.FetchPlan;
import javax.jdo.JDODataStoreException;
import javax.jdo.JDOException;
import javax.jdo.JDOHelper;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.JDOUserException;
import javax.jdo.ObjectState;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.jdo.Transaction;
import javax.jdo.datastore.JDOConnection;
import javax.jdo.datastore.Sequence;
import javax.jdo.listener.InstanceLifecycleListener;
import javax.jdo.spi.PersistenceCapable;
import javax.transaction.Synchronization;

/**
 * A persistence manager over a DBM store. A record's key is an object id; it holds the class name
 * and then the object in Java serialization, where every other persistent object it refers to is
 * written as a reference to that object's id. The record of a "null" object holds the class name
 * only; a reference to it, or to an object not in the store, reads as null. The key -1 holds the
 * time the store was last changed.
 */
public class DBMPersistenceManager implements PersistenceManager {

	private static final long LAST_MODIFIED = -1;

	private final DBM dbm;
	private final PersistenceManagerFactory factory;
	private final Transaction transaction = new DBMTransaction();
	private final Map<Long,Object> objects = new HashMap<Long,Object>();
	private final Map<Object,Long> ids = new IdentityHashMap<Object,Long>();
	private final Set<Long> loading = new HashSet<Long>();
	private final List<Object> unresolved = new ArrayList<Object>();
	private final Map<Object,Long> placeholders = new IdentityHashMap<Object,Long>();
	private boolean active;
	private boolean closed;
	private Object userObject;

	public DBMPersistenceManager(DBM dbm) {
		this(dbm, null);
	}

	DBMPersistenceManager(DBM dbm, PersistenceManagerFactory factory) {
		this.dbm = dbm;
		this.factory = factory;
	}

	private static final class Reference implements Serializable {
		private static final long serialVersionUID = 1L;
		final long oid;

		Reference(long oid) {
			this.oid = oid;
		}
	}

	private static long oid(Object pc) {
		Pos pos = Pos.getPos(pc);
		Object id = JDOHelper.getObjectId(pc);
		if (pos == null || id == null) {
			throw new JDOUserException("Not persistent: " + pc);
		}
		return Long.parseLong(pos.objectIdToString(id));
	}

	/**
	 * Writes the object under its object id.
	 */
	public void put(final Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes) {
			{
				enableReplaceObject(true);
			}

			protected Object replaceObject(Object obj) {
				return obj != o && obj instanceof PersistenceCapable && JDOHelper.getObjectId(obj) != null ? new Reference(oid(obj)) : obj;
			}
		};
		out.writeUTF(o.getClass().getName());
		out.writeBoolean(true);
		out.writeObject(o);
		out.close();
		dbm.put(oid(o), bytes.toByteArray());
	}

	/**
	 * Writes a record that keeps only the id and class of an object.
	 */
	public void putNull(long oid, Class cls) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeUTF(cls.getName());
		out.writeBoolean(false);
		out.close();
		dbm.put(oid, bytes.toByteArray());
	}

	public void setLastModified(long lastModified) throws IOException {
		dbm.put(LAST_MODIFIED, Long.toString(lastModified).getBytes("US-ASCII"));
	}

	private Object read(long oid) {
		if (objects.containsKey(oid)) {
			return objects.get(oid);
		}
		boolean outermost = loading.isEmpty();
		loading.add(oid);
		try {
			byte[] b = dbm.get(oid);
			if (b == null) {
				throw new JDOObjectNotFoundException("No object " + oid + " in " + dbm.getDescription());
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b)) {
				{
					enableResolveObject(true);
				}

				protected Object resolveObject(Object obj) {
					return obj instanceof Reference ? reference((Reference)obj) : obj;
				}
			};
			in.readUTF();
			Object o = in.readBoolean() ? in.readObject() : null;
			objects.put(oid, o);
			if (o != null) {
				ids.put(o, oid);
				unresolved.add(o);
			}
			if (outermost) {
				loading.clear();
				for (int i = 0; i < unresolved.size(); i++) {
					resolveFields(unresolved.get(i));
				}
				unresolved.clear();
				placeholders.clear();
			}
			return o;
		} catch (IOException | ClassNotFoundException e) {
			throw new JDODataStoreException("Cannot read object " + oid + " of " + dbm.getDescription(), e);
		} finally {
			loading.remove(oid);
		}
	}

	/**
	 * An object that is still being read is left as a placeholder of its class, made by its no-arg
	 * constructor, for resolveFields to replace; so it fits a field or array typed as that class.
	 */
	private Object reference(Reference r) {
		if (loading.contains(r.oid)) {
			try {
				Constructor c = Class.forName(new ObjectInputStream(new ByteArrayInputStream(dbm.get(r.oid))).readUTF()).getDeclaredConstructor();
				c.setAccessible(true);
				Object placeholder = c.newInstance();
				placeholders.put(placeholder, r.oid);
				return placeholder;
			} catch (IOException | ReflectiveOperationException e) {
				throw new JDODataStoreException("Cannot read object " + r.oid + " of " + dbm.getDescription(), e);
			}
		}
		try {
			return read(r.oid);
		} catch (JDOObjectNotFoundException e) {
			return null;
		}
	}

	private Object resolved(Object value) {
		return placeholders.containsKey(value) ? objects.get(placeholders.get(value)) : value;
	}

	private void resolveFields(Object o) {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.getType().isPrimitive()) {
					continue;
				}
				Object v = null;
				try {
					f.setAccessible(true);
					v = f.get(o);
					if (placeholders.containsKey(v)) {
						f.set(o, resolved(v));
					} else if (v instanceof List) {
						for (ListIterator i = ((List)v).listIterator(); i.hasNext(); ) {
							Object e = i.next();
							if (placeholders.containsKey(e)) {
								i.set(resolved(e));
							}
						}
					} else if (v instanceof Collection && ((Collection)v).stream().anyMatch(placeholders::containsKey)) {
						List all = new ArrayList((Collection)v);
						all.replaceAll(this::resolved);
						((Collection)v).clear();
						((Collection)v).addAll(all);
					} else if (v instanceof Map && ((Map)v).keySet().stream().anyMatch(placeholders::containsKey)) {
						Map all = new LinkedHashMap();
						for (Object e : ((Map)v).entrySet()) {
							all.put(resolved(((Map.Entry)e).getKey()), resolved(((Map.Entry)e).getValue()));
						}
						((Map)v).clear();
						((Map)v).putAll(all);
					} else if (v instanceof Map) {
						for (Object e : ((Map)v).entrySet()) {
							if (placeholders.containsKey(((Map.Entry)e).getValue())) {
								((Map.Entry)e).setValue(resolved(((Map.Entry)e).getValue()));
							}
						}
					} else if (v instanceof Object[]) {
						Object[] a = (Object[])v;
						for (int i = 0; i < a.length; i++) {
							a[i] = resolved(a[i]);
						}
					}
				} catch (IllegalAccessException | RuntimeException e) {
					if (e instanceof JDOException) {
						throw (JDOException)e;
					}
					if (v != null) {
						throw new JDODataStoreException("Cannot resolve " + f + " of " + dbm.getDescription(), e);
					}
				}
			}
		}
	}

	private long[] objectKeys() throws IOException {
		long[] keys = dbm.keys();
		Arrays.sort(keys);
		return Arrays.stream(keys).filter(k -> k != LAST_MODIFIED).toArray();
	}

	private final class DBMExtent<T> implements Extent<T> {
		private final Class<T> cls;
		private final boolean subclasses;

		DBMExtent(Class<T> cls, boolean subclasses) {
			this.cls = cls;
			this.subclasses = subclasses;
		}

		public Iterator<T> iterator() {
			List<T> l = new ArrayList<T>();
			try {
				for (long oid : objectKeys()) {
					Object o = read(oid);
					if (o != null && (subclasses ? cls.isInstance(o) : o.getClass() == cls)) {
						l.add(cls.cast(o));
					}
				}
			} catch (IOException e) {
				throw new JDODataStoreException("Cannot read " + dbm.getDescription(), e);
			}
			return l.iterator();
		}

		public boolean hasSubclasses() {
			return subclasses;
		}

		public Class<T> getCandidateClass() {
			return cls;
		}

		public PersistenceManager getPersistenceManager() {
			return DBMPersistenceManager.this;
		}

		public void closeAll() {
		}

		public void close(Iterator<T> i) {
		}

		public FetchPlan getFetchPlan() {
			throw new UnsupportedOperationException("getFetchPlan");
		}
	}

	private final class DBMTransaction implements Transaction {
		public void begin() {
			if (active) {
				throw new JDOUserException("Transaction is already active");
			}
			active = true;
		}

		public void commit() {
			try {
				dbm.commit();
			} catch (IOException e) {
				throw new JDODataStoreException("Commit failed on " + dbm.getDescription(), e);
			}
			active = false;
		}

		/**
		 * Records already written stay: a DBM store cannot take them back.
		 */
		public void rollback() {
			if (dbm.isDirty()) {
				throw new JDOUserException("Cannot roll back writes to " + dbm.getDescription());
			}
			active = false;
		}

		public boolean isActive() {
			return active;
		}

		public PersistenceManager getPersistenceManager() {
			return DBMPersistenceManager.this;
		}

		public boolean getRollbackOnly() { throw new UnsupportedOperationException("getRollbackOnly"); }
		public void setRollbackOnly() { throw new UnsupportedOperationException("setRollbackOnly"); }
		public void setNontransactionalRead(boolean a0) { throw new UnsupportedOperationException("setNontransactionalRead"); }
		public boolean getNontransactionalRead() { throw new UnsupportedOperationException("getNontransactionalRead"); }
		public void setNontransactionalWrite(boolean a0) { throw new UnsupportedOperationException("setNontransactionalWrite"); }
		public boolean getNontransactionalWrite() { throw new UnsupportedOperationException("getNontransactionalWrite"); }
		public void setRetainValues(boolean a0) { throw new UnsupportedOperationException("setRetainValues"); }
		public boolean getRetainValues() { throw new UnsupportedOperationException("getRetainValues"); }
		public void setRestoreValues(boolean a0) { throw new UnsupportedOperationException("setRestoreValues"); }
		public boolean getRestoreValues() { throw new UnsupportedOperationException("getRestoreValues"); }
		public void setOptimistic(boolean a0) { throw new UnsupportedOperationException("setOptimistic"); }
		public boolean getOptimistic() { throw new UnsupportedOperationException("getOptimistic"); }
		public String getIsolationLevel() { throw new UnsupportedOperationException("getIsolationLevel"); }
		public void setIsolationLevel(String a0) { throw new UnsupportedOperationException("setIsolationLevel"); }
		public void setSynchronization(Synchronization a0) { throw new UnsupportedOperationException("setSynchronization"); }
		public Synchronization getSynchronization() { throw new UnsupportedOperationException("getSynchronization"); }
		public void setSerializeRead(Boolean a0) { throw new UnsupportedOperationException("setSerializeRead"); }
		public Boolean getSerializeRead() { throw new UnsupportedOperationException("getSerializeRead"); }
	}

	public Transaction currentTransaction() {
		return transaction;
	}

	public <T> Extent<T> getExtent(Class<T> cls, boolean subclasses) {
		return new DBMExtent<T>(cls, subclasses);
	}

	public Object getObjectById(Object oid, boolean validate) {
		return getObjectById(oid);
	}

	public Object getObjectById(Object oid) {
		return read(Long.parseLong(String.valueOf(oid)));
	}

	public Object getObjectId(Object pc) {
		return ids.get(pc);
	}

	public PersistenceManagerFactory getPersistenceManagerFactory() {
		return factory;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object o) {
		userObject = o;
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		try {
			dbm.close();
		} catch (IOException e) {
			throw new JDODataStoreException("Cannot close " + dbm.getDescription(), e);
		}
		closed = true;
	}

	public void evict(Object a0) { throw new UnsupportedOperationException("evict"); }
	public void evictAll(Object... a0) { throw new UnsupportedOperationException("evictAll"); }
	public void evictAll(Collection a0) { throw new UnsupportedOperationException("evictAll"); }
	public void evictAll(boolean a0, Class a1) { throw new UnsupportedOperationException("evictAll"); }
	public void evictAll() { throw new UnsupportedOperationException("evictAll"); }
	public void refresh(Object a0) { throw new UnsupportedOperationException("refresh"); }
	public void refreshAll(Object... a0) { throw new UnsupportedOperationException("refreshAll"); }
	public void refreshAll(Collection a0) { throw new UnsupportedOperationException("refreshAll"); }
	public void refreshAll() { throw new UnsupportedOperationException("refreshAll"); }
	public void refreshAll(JDOException a0) { throw new UnsupportedOperationException("refreshAll"); }
	public Query newQuery() { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Object a0) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(String a0) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(String a0, Object a1) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Class a0) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Extent a0) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Class a0, Collection a1) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Class a0, String a1) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Class a0, Collection a1, String a2) { throw new UnsupportedOperationException("newQuery"); }
	public Query newQuery(Extent a0, String a1) { throw new UnsupportedOperationException("newQuery"); }
	public Query newNamedQuery(Class a0, String a1) { throw new UnsupportedOperationException("newNamedQuery"); }
	public <T> Extent<T> getExtent(Class<T> a0) { throw new UnsupportedOperationException("getExtent"); }
	public <T> T getObjectById(Class<T> a0, Object a1) { throw new UnsupportedOperationException("getObjectById"); }
	public Object getTransactionalObjectId(Object a0) { throw new UnsupportedOperationException("getTransactionalObjectId"); }
	public Object newObjectIdInstance(Class a0, Object a1) { throw new UnsupportedOperationException("newObjectIdInstance"); }
	public Collection getObjectsById(Collection a0, boolean a1) { throw new UnsupportedOperationException("getObjectsById"); }
	public Collection getObjectsById(Collection a0) { throw new UnsupportedOperationException("getObjectsById"); }
	public Object[] getObjectsById(Object[] a0, boolean a1) { throw new UnsupportedOperationException("getObjectsById"); }
	public Object[] getObjectsById(boolean a0, Object... a1) { throw new UnsupportedOperationException("getObjectsById"); }
	public Object[] getObjectsById(Object... a0) { throw new UnsupportedOperationException("getObjectsById"); }
	public <T> T makePersistent(T a0) { throw new UnsupportedOperationException("makePersistent"); }
	public <T> T[] makePersistentAll(T... a0) { throw new UnsupportedOperationException("makePersistentAll"); }
	public <T> Collection<T> makePersistentAll(Collection<T> a0) { throw new UnsupportedOperationException("makePersistentAll"); }
	public void deletePersistent(Object a0) { throw new UnsupportedOperationException("deletePersistent"); }
	public void deletePersistentAll(Object... a0) { throw new UnsupportedOperationException("deletePersistentAll"); }
	public void deletePersistentAll(Collection a0) { throw new UnsupportedOperationException("deletePersistentAll"); }
	public void makeTransient(Object a0) { throw new UnsupportedOperationException("makeTransient"); }
	public void makeTransientAll(Object... a0) { throw new UnsupportedOperationException("makeTransientAll"); }
	public void makeTransientAll(Collection a0) { throw new UnsupportedOperationException("makeTransientAll"); }
	public void makeTransient(Object a0, boolean a1) { throw new UnsupportedOperationException("makeTransient"); }
	public void makeTransientAll(Object[] a0, boolean a1) { throw new UnsupportedOperationException("makeTransientAll"); }
	public void makeTransientAll(boolean a0, Object... a1) { throw new UnsupportedOperationException("makeTransientAll"); }
	public void makeTransientAll(Collection a0, boolean a1) { throw new UnsupportedOperationException("makeTransientAll"); }
	public void makeTransactional(Object a0) { throw new UnsupportedOperationException("makeTransactional"); }
	public void makeTransactionalAll(Object... a0) { throw new UnsupportedOperationException("makeTransactionalAll"); }
	public void makeTransactionalAll(Collection a0) { throw new UnsupportedOperationException("makeTransactionalAll"); }
	public void makeNontransactional(Object a0) { throw new UnsupportedOperationException("makeNontransactional"); }
	public void makeNontransactionalAll(Object... a0) { throw new UnsupportedOperationException("makeNontransactionalAll"); }
	public void makeNontransactionalAll(Collection a0) { throw new UnsupportedOperationException("makeNontransactionalAll"); }
	public void retrieve(Object a0) { throw new UnsupportedOperationException("retrieve"); }
	public void retrieve(Object a0, boolean a1) { throw new UnsupportedOperationException("retrieve"); }
	public void retrieveAll(Collection a0) { throw new UnsupportedOperationException("retrieveAll"); }
	public void retrieveAll(Collection a0, boolean a1) { throw new UnsupportedOperationException("retrieveAll"); }
	public void retrieveAll(Object... a0) { throw new UnsupportedOperationException("retrieveAll"); }
	public void retrieveAll(Object[] a0, boolean a1) { throw new UnsupportedOperationException("retrieveAll"); }
	public void retrieveAll(boolean a0, Object... a1) { throw new UnsupportedOperationException("retrieveAll"); }
	public Class getObjectIdClass(Class a0) { throw new UnsupportedOperationException("getObjectIdClass"); }
	public void setMultithreaded(boolean a0) { throw new UnsupportedOperationException("setMultithreaded"); }
	public boolean getMultithreaded() { throw new UnsupportedOperationException("getMultithreaded"); }
	public void setIgnoreCache(boolean a0) { throw new UnsupportedOperationException("setIgnoreCache"); }
	public boolean getIgnoreCache() { throw new UnsupportedOperationException("getIgnoreCache"); }
	public void setDatastoreReadTimeoutMillis(Integer a0) { throw new UnsupportedOperationException("setDatastoreReadTimeoutMillis"); }
	public Integer getDatastoreReadTimeoutMillis() { throw new UnsupportedOperationException("getDatastoreReadTimeoutMillis"); }
	public void setDatastoreWriteTimeoutMillis(Integer a0) { throw new UnsupportedOperationException("setDatastoreWriteTimeoutMillis"); }
	public Integer getDatastoreWriteTimeoutMillis() { throw new UnsupportedOperationException("getDatastoreWriteTimeoutMillis"); }
	public boolean getDetachAllOnCommit() { throw new UnsupportedOperationException("getDetachAllOnCommit"); }
	public void setDetachAllOnCommit(boolean a0) { throw new UnsupportedOperationException("setDetachAllOnCommit"); }
	public boolean getCopyOnAttach() { throw new UnsupportedOperationException("getCopyOnAttach"); }
	public void setCopyOnAttach(boolean a0) { throw new UnsupportedOperationException("setCopyOnAttach"); }
	public <T> T detachCopy(T a0) { throw new UnsupportedOperationException("detachCopy"); }
	public <T> Collection<T> detachCopyAll(Collection<T> a0) { throw new UnsupportedOperationException("detachCopyAll"); }
	public <T> T[] detachCopyAll(T... a0) { throw new UnsupportedOperationException("detachCopyAll"); }
	public Object putUserObject(Object a0, Object a1) { throw new UnsupportedOperationException("putUserObject"); }
	public Object getUserObject(Object a0) { throw new UnsupportedOperationException("getUserObject"); }
	public Object removeUserObject(Object a0) { throw new UnsupportedOperationException("removeUserObject"); }
	public void flush() { throw new UnsupportedOperationException("flush"); }
	public void checkConsistency() { throw new UnsupportedOperationException("checkConsistency"); }
	public FetchPlan getFetchPlan() { throw new UnsupportedOperationException("getFetchPlan"); }
	public <T> T newInstance(Class<T> a0) { throw new UnsupportedOperationException("newInstance"); }
	public Sequence getSequence(String a0) { throw new UnsupportedOperationException("getSequence"); }
	public JDOConnection getDataStoreConnection() { throw new UnsupportedOperationException("getDataStoreConnection"); }
	public void addInstanceLifecycleListener(InstanceLifecycleListener a0, Class... a1) { throw new UnsupportedOperationException("addInstanceLifecycleListener"); }
	public void removeInstanceLifecycleListener(InstanceLifecycleListener a0) { throw new UnsupportedOperationException("removeInstanceLifecycleListener"); }
	public Date getServerDate() { throw new UnsupportedOperationException("getServerDate"); }
	public Set getManagedObjects() { throw new UnsupportedOperationException("getManagedObjects"); }
	public Set getManagedObjects(EnumSet<ObjectState> a0) { throw new UnsupportedOperationException("getManagedObjects"); }
	public Set getManagedObjects(Class... a0) { throw new UnsupportedOperationException("getManagedObjects"); }
	public Set getManagedObjects(EnumSet<ObjectState> a0, Class... a1) { throw new UnsupportedOperationException("getManagedObjects"); }
	public FetchGroup getFetchGroup(Class a0, String a1) { throw new UnsupportedOperationException("getFetchGroup"); }
	public void setProperty(String a0, Object a1) { throw new UnsupportedOperationException("setProperty"); }
	public Map<String, Object> getProperties() { throw new UnsupportedOperationException("getProperties"); }
	public Set<String> getSupportedProperties() { throw new UnsupportedOperationException("getSupportedProperties"); }
}
