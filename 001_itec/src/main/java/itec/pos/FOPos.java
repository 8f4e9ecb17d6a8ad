/*
 * Wraps a JDO persistence manager with vendor-specific behaviour: listeners registered in the
 * constructor forward transaction outcomes to the current transaction's listener and record a
 * modification time, and close() removes them again. Key lookups go through named database indexes
 * when one matches the requested fields, using per-transaction caches of extents and index
 * iterators that transactionCompleted() empties. Modification times are kept in Java Preferences
 * under a key derived from the connection URL and merged with the database's own timestamp when
 * read. The remaining methods map database files, object ids, backup and monitoring information
 * onto the vendor's admin API.
 */
package itec.pos;

import com.poet.jdo.Events;
import com.poet.jdo.Extents;
import com.poet.jdo.NoSuchObjectException;
import com.poet.jdo.ObjectIds;
import com.poet.jdo.ObjectNotPersistentException;
import com.poet.jdo.Transactions;
import com.poet.jdo.admin.Backup;
import com.poet.jdo.admin.DatabaseMonitor;
import com.poet.jdo.cluster.DatabaseInfo;
import com.poet.jdo.cluster.PrimaryDatabaseAdmin;
import com.poet.jdo.event.PersistentObjectEvent;
import com.poet.jdo.event.PersistentObjectListener;
import com.poet.jdo.event.PersistentObjectListenerAdapter;
import com.poet.jdo.event.TransactionEvent;
import com.poet.jdo.event.TransactionListener;
import com.poet.jdo.event.TransactionListenerAdapter;
import com.poet.rt.db.LocalPersistenceManager;
import com.poet.rt.metadata.ClassMetaData;
import com.poet.rt.metadata.IndexMetaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.jdo.Extent;
import javax.jdo.PersistenceManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final class FOPos extends Pos {

	static Log logger = LogFactory.getLog(FOPos.class);
	
	FOPos(PersistenceManager persistenceManager) {
		super(persistenceManager);

		// forwards transaction outcomes and records the modification time
		// when a committed transaction changed objects
		Events.addTransactionListener(persistenceManager, transactionAdapter = new TransactionListenerAdapter() {
			private boolean changed = false;
			
			public void commitFailed(TransactionEvent e) {
				transactionCompleted();
				transaction.getPosTransactionListener().failed(transaction);
			}

			// Runs before the commit completes, while the modified objects can still be listed;
			// the flag it sets is what committed() reads afterwards, so read-only commits leave
			// the stored time alone.
			public void verify(TransactionEvent e) {
				changed = Transactions.getModifiedObjects(e.getPersistenceManager().currentTransaction()).hasNext();
			}

			public void committed(TransactionEvent e) {
				// Caches are cleared before the listener is notified, so code reacting to the
				// outcome already works against fresh extents.
				transactionCompleted();
				if (changed) {
					setLastModifed(System.currentTimeMillis());
				}
				transaction.getPosTransactionListener().committed(transaction);
			}

			public void rolledBack(TransactionEvent e) {
				transactionCompleted();
				transaction.getPosTransactionListener().rolledback(transaction);
			}
		});

		// dispatches the pre-modify callback to objects implementing ModificationCallbacks
		Events.addPersistentObjectListener(persistenceManager, persistentObjectAdapter = new PersistentObjectListenerAdapter() {
			// Only objects that implement ModificationCallbacks are notified; any other persistent
			// object is ignored.
			public void preModify(PersistentObjectEvent e) {
				Object o = e.getPersistentObject();
				if (o instanceof ModificationCallbacks) {
					((ModificationCallbacks)o).jdoPreModify();
				}
			}
		});
	}
	
	public void close() {
		if (transactionAdapter != null) {
			Events.removeTransactionListener(persistenceManager, transactionAdapter);
			transactionAdapter = null;
		}
		if (persistentObjectAdapter != null) {
			Events.removePersistentObjectListener(persistenceManager, persistentObjectAdapter);
			persistentObjectAdapter = null;
		}
		// Detaches this wrapper from the persistence manager before the base class closes it.
		persistenceManager.setUserObject(null);
		super.close();
	}
	
	public void transactionCompleted() {
		super.transactionCompleted();
	
		// Cached extents and index iterators are dropped so the next transaction obtains fresh
		// ones instead of reusing those from a finished transaction.
		indexes.clear();
		extentsWithSubs.clear();
		extents.clear();
	}

	/**
	 * Returns the name of the first index whose member list equals the requested fields in the
	 * same order and count, or null when the class has no metadata, no used indexes or no match. A
	 * one-element array is unwrapped to its single name, so findKey(c, new String[]{"id"}, ...)
	 * matches the same index as findKey(c, "id", ...).
	 */
	private String getIndexName(Class extent, Object fields) {
		ClassMetaData md = ((LocalPersistenceManager)getPersistenceManager()).getClassManager().getClassMetaData(extent.getName());
		if (md != null) {
			Collection c = md.getUsedIndexes();
			if (c != null) {
				Object[] fa;
				int fc;
				if (fields.getClass().isArray()) {
					fa = (Object[])fields;
					fc = fa.length;
					if (fc == 1) {
						fields = fa[0];
					}
				} else {
					fa = null;
					fc = 1;
				}
				
				indexLoop:
				for (Iterator i = c.iterator(); i.hasNext(); ){
					IndexMetaData imd = (IndexMetaData)i.next(); 
					String[] members = imd.getMembers();
					if (fc == members.length) {
						if (fc == 1) {
							if (members[0].equals(fields)) {
								return imd.getName();
							}
						} else {
							// Members are compared by position, so an index on (a, b) does not
							// match fields (b, a).
							for (int fi = 0; fi < fc; fi++) {
								if (!members[fi].equals(fa[fi]))
									continue indexLoop;
							}
							return imd.getName();
						}
					}
				}
			}
		}
		return null;
	}

	private HashMap<IndexKey,Iterator> indexes = new HashMap<IndexKey,Iterator>();
	
	/**
	 * Only found iterators are cached; when no index matches, nothing is stored and the metadata
	 * search runs again on the next call.
	 */
	private Iterator indexIterator(Class extent, IndexKey ikey, Object fields) {
		Iterator indexIterator = null;
		if (indexes.containsKey(ikey)) {
			indexIterator = indexes.get(ikey);
		} else {
			String indexName = getIndexName(extent, fields);
			if (indexName != null) {
				indexIterator = Extents.iterator(getExtent(extent, true), indexName);
				indexes.put(ikey, indexIterator);
			}
		}
		return indexIterator;
	}
	
	public <T> T findKey(Class<T> extent, String field, Object key) {
		Iterator indexIterator = indexIterator(extent, new IndexKey(extent, field), (Object)field);
		// With no matching index the base class lookup is used; otherwise the iterator is
		// positioned on the key and the object there is returned, or null when the key is absent.
		return (T)(indexIterator == null
				? super.findKey(extent, field, key)
				: Extents.findKey(indexIterator, key) ? Extents.current(indexIterator) : null);
	}
	
	public <T> T findKey(Class<T> extent, String[] field, Object[] key) {
		// The cast to Object[] makes indexIterator receive the array itself, which getIndexName
		// then compares element by element.
		Iterator indexIterator = indexIterator(extent, new IndexKey(extent, field), (Object[])field);
		return (T)(indexIterator == null
				? super.findKey(extent, field, key)
				: Extents.findKey(indexIterator, key) ? Extents.current(indexIterator) : null);
	}
	
	private PersistentObjectListener persistentObjectAdapter;
	private TransactionListener transactionAdapter;
	
	// extents cached per class, with and without subclasses; cleared when a transaction completes
	private HashMap<Class,Extent> extentsWithSubs = new HashMap<Class,Extent>();
	private HashMap<Class,Extent> extents = new HashMap<Class,Extent>();

	/**
	 * Each class has up to two cached extents, one including subclasses and one without, so the
	 * two flavours never share an entry.
	 */
	public Extent getExtent(Class clazz, boolean subs) {
		Extent e;

		if (subs) {
			e = extentsWithSubs.get(clazz);
			if (e == null) {
				e = persistenceManager.getExtent(clazz, true);
				extentsWithSubs.put(clazz, e);
			}
		} else {
			e = extents.get(clazz);
			if (e == null) {
				e = persistenceManager.getExtent(clazz, false);
				extents.put(clazz, e);
			}
		}
		return e;
	}
	
	/**
	 * Affects only the current transaction; the factory's default lock modes are not changed.
	 */
	public void setNoLocks() {
		Transactions.setProperties(persistenceManager.currentTransaction(), noLockProperties());
	}
	
    private static Properties noLockProps = null;
    
    /**
     * The property set is built once and shared by every later call.
     */
    private static Properties noLockProperties() {
        if (noLockProps == null) {
            noLockProps = new Properties();
            noLockProps.put("readLockMode", "NONE");
            noLockProps.put("upgradeLockMode", "NONE");
            noLockProps.put("writeLockMode", "NONE");
            noLockProps.put("deleteLockMode", "NONE");
        }
        return noLockProps;
    }

	// retrieves the object from the perspective of the current session
	public boolean validate(Object o) {
		try {
			retrieve(o);
			return true;
		} catch (ObjectNotPersistentException onpe) {
			// transient objects count as valid
			return true;
		} catch (NoSuchObjectException ex) {
			return false;
		}
	}
	
	/**
	 * Encodes the id as its decimal long value; newObjectIdInstance parses that same form back, so
	 * the two round-trip.
	 */
	public String objectIdToString(Object oid) {
		return Long.toString(ObjectIds.toLong(oid));
	}

	public Object newObjectIdInstance(Class pcClass, String oid) {
		return ObjectIds.makeObjectId(Long.parseLong(oid));
	}

	/**
	 * For a server that is neither local nor this host, the local path is rewritten to the
	 * server's administrative drive share: server "srv" with file "D:\data\db" becomes
	 * "\\srv\D$\data\db", because substring(2) drops the drive letter and colon.
	 */
	private File fileFor(Properties props, String prefix) {
		String file = props.getProperty(prefix + "PhysicalName");
		String server = props.getProperty(prefix + "PhysicalServerName");
		if (!server.equals("LOCAL") && !server.startsWith("localhost")) {
			try {
				java.net.InetAddress syshost = java.net.InetAddress.getLocalHost();
				java.net.InetAddress local = java.net.InetAddress.getByName("127.0.0.1");
				java.net.InetAddress db = java.net.InetAddress.getByName(server);
				if (!syshost.equals(db) && !local.equals(db)) {
					file = "\\\\" + server + "\\" + file.charAt(0) + "$" + file.substring(2);
				}
			} catch (java.net.UnknownHostException ex) {
				;
			}
		}
		return new File(file);
	}

	public File[] getMainDatabaseFiles() {
		Properties props = com.poet.jdo.admin.DatabaseMonitor.getDatabaseInfo(getPersistenceManager());
		File db = fileFor(props, "Database");
		// Both files live inside the directory given by the database's physical name.
		return new File[] { new File(db, "objects.dat"), new File(db, "objects.idx") };
	}

	public File[] getMinimalDatabaseFiles() {
		Properties props = com.poet.jdo.admin.DatabaseMonitor.getDatabaseInfo(getPersistenceManager());
		File db = fileFor(props, "Database");
		return new File[] { new File(db, "objects.dat") };
	}

	public File[] getAllDatabaseFiles() {
		Properties props = com.poet.jdo.admin.DatabaseMonitor.getDatabaseInfo(getPersistenceManager());
		return new File[] { fileFor(props, "Database"), fileFor(props, "Dictionary") };
	}

	public long lastModified() {
		// The admin handle is closed in finally, so a failure while reading the timestamp still
		// releases it.
		com.poet.jdo.cluster.PrimaryDatabaseAdmin admin = com.poet.jdo.cluster.PrimaryDatabaseAdmin.getPrimaryDatabaseAdmin(getPersistenceManager().getPersistenceManagerFactory());
		com.poet.jdo.cluster.DatabaseInfo info = admin.retrieveDatabaseInfo();
		long ts = -1;
		try {
			ts = lastModified(info); 
		} finally {
			admin.close();
		}
		return ts;
	}
	
	/**
	 * Returns the largest of the database timestamp and the values stored in system and user
	 * preferences; a missing entry reads as -1 and never wins. Example: database 1000, system
	 * 1500, user absent gives 1500.
	 */
	public long lastModified(com.poet.jdo.cluster.DatabaseInfo info) {
		long ts = info.getModificationTimeStamp().getTime();
		String key = getLastModifiedKey();
		try {
			long sts = Preferences.systemNodeForPackage(FOPos.class).getLong(key, -1);
			if (sts > ts) {
				ts = sts;
			}
		} catch (Throwable t) {
			logger.warn("Couldn't get last modified time from system preferences.", t);

		}
		try {
			long uts = Preferences.userNodeForPackage(FOPos.class).getLong(key, -1);
			if (uts > ts) {
				ts = uts;
			}
		} catch (Throwable t) {
			logger.warn("Couldn't set last modified time from user.", t);
		}
		return ts;
	}

	/**
	 * Writes to system preferences first and falls back to user preferences only when that fails,
	 * matching the two places lastModified(info) reads from.
	 */
	private void setLastModifed(long lastModified) {
		if (logger.isTraceEnabled()) {
			logger.trace("Modified " + lastModified);
		}
		try {
			Preferences.systemNodeForPackage(FOPos.class).putLong(getLastModifiedKey(), lastModified);
		} catch (Throwable t) {
			logger.warn("Couldn't set last modified time in system preferences, trying user.", t);
			try {
				Preferences.userNodeForPackage(FOPos.class).putLong(getLastModifiedKey(), lastModified);
			} catch (Throwable ut) {
				logger.warn("Couldn't set last modified time.", ut);
			}
		}
	}
	/**
	 * Keeps the key within the Preferences limit of 80 characters: at most 60 characters of the
	 * URL plus at most 11 for the signed int hash, which also tells apart URLs sharing the same
	 * first 60 characters.
	 */
	private String getLastModifiedKey() {
		String p = getPersistenceManagerFactory().getConnectionURL();
		if (p.length() > 59) {
			p = p.substring(0,60);
		}
		return p + p.hashCode();
	}
	
	public void beginExternalBackup() {
		Backup.beginExternalBackup(getPersistenceManager());
	}

	public void endExternalBackup() {
		Backup.endExternalBackup(getPersistenceManager());
	}

	public Properties getInfo() {
		Properties props = super.getInfo();

		PersistenceManager pm = getPersistenceManager();
		
		props.putAll(DatabaseMonitor.getDatabaseInfo(pm));
		props.putAll(DatabaseMonitor.getDatabaseExtendedInfo(pm));

		PrimaryDatabaseAdmin admin = PrimaryDatabaseAdmin.getPrimaryDatabaseAdmin(pm.getPersistenceManagerFactory());
		try {
			DatabaseInfo info = admin.retrieveDatabaseInfo();
			props.put("DatabaseCreationTimeStamp", info.getCreationTimeStamp());
			props.put("DatabaseHighestObjectId", info.getHighestObjectId());
			// Uses the merged time from lastModified(info), not the database's raw modification
			// timestamp.
			props.put("DatabaseModificationTimeStamp", new java.util.Date(lastModified(info)));
			props.put("DatabaseIsReplicationEnabled", info.isReplicationEnabled() ? Boolean.TRUE : Boolean.FALSE);
		} finally {
			admin.close();
		}

		// reformat the timestamps into dates
		Iterator i = new ArrayList(props.keySet()).iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			// Only keys ending in "Time" are converted; "DatabaseModificationTimeStamp" ends in
			// "Stamp" and is left as put above.
			if (key.endsWith("Time")) {
				try {
					// Values that are not numeric strings, or not strings at all so getProperty
					// yields null, throw NumberFormatException and stay unchanged.
					props.put(key, new Date(Long.parseLong(props.getProperty(key))));
				} catch (NumberFormatException nfe) {
				}
			}
		}
		
		return props;
	}
	

}
