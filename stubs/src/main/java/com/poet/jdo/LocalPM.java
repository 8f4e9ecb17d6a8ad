package com.poet.jdo;

import com.poet.jdo.event.PersistentObjectEvent;
import com.poet.jdo.event.PersistentObjectListener;
import com.poet.jdo.event.TransactionEvent;
import com.poet.jdo.event.TransactionListener;
import com.poet.rt.db.LocalPersistenceManager;
import com.poet.rt.metadata.ClassManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jdo.Extent;
import javax.jdo.JDODataStoreException;
import javax.jdo.JDOFatalUserException;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.JDOUserException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.jdo.Transaction;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Part of the FastObjects stand-in: a persistence manager over the in-memory database of its
 * factory. Persistent objects get a state manager that knows their id and this manager; their
 * fields are read and written directly. A commit makes persistent what persistent objects reach,
 * then saves the database.
 */
public final class LocalPM {

	final PersistenceManagerFactories factory;
	final PersistenceManager proxy;
	final Transaction transaction;
	final List<TransactionListener> transactionListeners = new ArrayList<TransactionListener>();
	final List<PersistentObjectListener> objectListeners = new ArrayList<PersistentObjectListener>();
	final Map<Object, Long> created = new IdentityHashMap<Object, Long>();
	final Map<Object, Long> deleted = new IdentityHashMap<Object, Long>();
	final Map<Object, Boolean> dirty = new IdentityHashMap<Object, Boolean>();
	Properties transactionProperties = new Properties();
	private boolean active;
	private boolean closed;
	private Object userObject;

	LocalPM(PersistenceManagerFactories factory) {
		this.factory = factory;
		this.proxy = Facade.of(PersistenceManager.class, this, LocalPersistenceManager.class);
		this.transaction = Facade.of(Transaction.class, new Tx());
	}

	static LocalPM of(Object pm) {
		Object t = Facade.target(pm);
		if (!(t instanceof LocalPM)) {
			throw new JDOUserException("Not a FastObjects persistence manager: " + pm);
		}
		return (LocalPM) t;
	}

	public final class Tx {
		public void begin() {
			if (active) {
				throw new JDOUserException("Transaction is already active");
			}
			active = true;
		}

		public boolean isActive() {
			return active;
		}

		public PersistenceManager getPersistenceManager() {
			return proxy;
		}

		public void commit() {
			requireActive();
			for (Object o : new ArrayList<Object>(factory.store.objects.values())) {
				reach(o, new IdentityHashMap<Object, Boolean>());
			}
			TransactionEvent e = new TransactionEvent(proxy);
			for (TransactionListener l : listeners()) {
				l.verify(e);
			}
			try {
				if (!created.isEmpty() || !deleted.isEmpty() || !dirty.isEmpty()) {
					factory.store.modified = new java.util.Date();
					factory.store.save();
				}
			} catch (IOException ex) {
				for (TransactionListener l : listeners()) {
					l.commitFailed(e);
				}
				throw new JDODataStoreException("Commit failed", ex);
			}
			end();
			for (TransactionListener l : listeners()) {
				l.committed(e);
			}
		}

		public void rollback() {
			requireActive();
			for (Long oid : created.values()) {
				factory.store.objects.remove(oid);
			}
			for (Map.Entry<Object, Long> d : deleted.entrySet()) {
				factory.store.objects.put(d.getValue(), d.getKey());
			}
			end();
			TransactionEvent e = new TransactionEvent(proxy);
			for (TransactionListener l : listeners()) {
				l.rolledBack(e);
			}
		}

		Collection<Object> modified() {
			List<Object> l = new ArrayList<Object>(created.keySet());
			l.addAll(deleted.keySet());
			l.addAll(dirty.keySet());
			return l;
		}

		private void end() {
			created.clear();
			deleted.clear();
			dirty.clear();
			active = false;
		}
	}

	private List<TransactionListener> listeners() {
		return new ArrayList<TransactionListener>(transactionListeners);
	}

	private void requireActive() {
		if (!active) {
			throw new JDOUserException("No active transaction");
		}
	}

	private void requireWritable() {
		requireActive();
		if (factory.isReadOnly()) {
			throw new JDOUserException("Database " + getPersistenceManagerFactory().getConnectionURL() + " is opened read-only");
		}
	}

	/**
	 * Makes persistent every PersistenceCapable that o refers to, directly or through a collection,
	 * a map or an array.
	 */
	private void reach(Object o, Map<Object, Boolean> seen) {
		if (o == null || seen.put(o, Boolean.TRUE) != null) {
			return;
		}
		if (o instanceof Collection) {
			for (Object e : (Collection<?>) o) {
				reach(e, seen);
			}
		} else if (o instanceof Map) {
			reach(((Map<?, ?>) o).keySet(), seen);
			reach(((Map<?, ?>) o).values(), seen);
		} else if (o instanceof Object[]) {
			for (Object e : (Object[]) o) {
				reach(e, seen);
			}
		} else if (o instanceof PersistenceCapable) {
			if (((PersistenceCapable) o).jdoGetObjectId() == null) {
				makePersistent(o);
			}
			for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.getType().isPrimitive()) {
						try {
							f.setAccessible(true);
							reach(f.get(o), seen);
						} catch (IllegalAccessException | RuntimeException e) {
							// a field of a JDK class that cannot be opened holds no persistent object
						}
					}
				}
			}
		}
	}

	public Transaction currentTransaction() {
		return transaction;
	}

	public Object makePersistent(Object o) {
		requireWritable();
		PersistenceCapable pc = (PersistenceCapable) o;
		Object oid = pc.jdoGetObjectId();
		if (oid == null) {
			Long id;
			synchronized (factory.store) {
				id = ++factory.store.highestObjectId;
				factory.store.objects.put(id, o);
			}
			created.put(o, id);
			attach(pc, id);
		}
		return o;
	}

	public void deletePersistent(Object o) {
		requireWritable();
		Long oid = (Long) ObjectIds.of(o);
		if (oid == null || factory.store.objects.remove(oid) == null) {
			throw new ObjectNotPersistentException("Not persistent: " + o);
		}
		if (created.remove(o) == null) {
			deleted.put(o, oid);
		}
	}

	void attach(PersistenceCapable pc, Long oid) {
		StateManager sm = Facade.of(StateManager.class, new State(this, oid));
		pc.jdoReplaceStateManager(sm);
	}

	/**
	 * The object as seen by this manager: attached to it when another manager read it last.
	 */
	Object attached(Long oid, Object o) {
		Object sm = o instanceof PersistenceCapable ? ((PersistenceCapable) o).jdoGetPersistenceManager() : null;
		if (sm != proxy && o instanceof PersistenceCapable) {
			attach((PersistenceCapable) o, oid);
		}
		return o;
	}

	void modifying(Object pc) {
		if (factory.store.objects.containsValue(pc) && !created.containsKey(pc)) {
			dirty.put(pc, Boolean.TRUE);
		}
		PersistentObjectEvent e = new PersistentObjectEvent(proxy, pc);
		for (PersistentObjectListener l : new ArrayList<PersistentObjectListener>(objectListeners)) {
			l.preModify(e);
		}
	}

	public Extent getExtent(Class<?> cls, boolean subclasses) {
		return Facade.of(Extent.class, new LocalExtent(this, cls, subclasses));
	}

	public Object getObjectId(Object pc) {
		return ObjectIds.of(pc);
	}

	public Object getObjectById(Object oid, boolean validate) {
		Object o = factory.store.objects.get(oid);
		if (o == null) {
			throw new JDOObjectNotFoundException("No object " + oid);
		}
		return attached((Long) oid, o);
	}

	public void retrieve(Object pc) {
		Object oid = ObjectIds.of(pc);
		if (oid == null) {
			throw new ObjectNotPersistentException("Not persistent: " + pc);
		}
		if (factory.store.objects.get(oid) != pc) {
			throw new NoSuchObjectException("No object " + oid);
		}
	}

	public Query newQuery(String language, Object query) {
		return Facade.of(Query.class, new OQLQuery(this, language, String.valueOf(query)));
	}

	public PersistenceManagerFactory getPersistenceManagerFactory() {
		return factory.proxy;
	}

	public ClassManager getClassManager() {
		return new ClassManager(factory.properties);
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
		if (active) {
			throw new JDOFatalUserException("Transaction is still active");
		}
		closed = true;
	}
}
