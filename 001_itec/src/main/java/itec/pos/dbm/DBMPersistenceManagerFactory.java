package itec.pos.dbm;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jdo.FetchGroup;
import javax.jdo.JDODataStoreException;
import javax.jdo.JDOFatalUserException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.datastore.DataStoreCache;
import javax.jdo.listener.InstanceLifecycleListener;
import javax.jdo.metadata.JDOMetadata;
import javax.jdo.metadata.TypeMetadata;

/**
 * The JDO factory of DBM stores: the connection URL "dbm:&lt;file&gt;" names the file, opened
 * memory-mapped, and read-only when javax.jdo.option.ReadOnly or fastobjects.transaction.readOnly
 * is true.
 */
public class DBMPersistenceManagerFactory implements PersistenceManagerFactory {

	private static final long serialVersionUID = 1L;

	private final Properties properties = new Properties();
	private boolean closed;

	private DBMPersistenceManagerFactory(Map props) {
		properties.putAll(props);
		String url = getConnectionURL();
		if (url == null || !url.startsWith("dbm:")) {
			throw new JDOFatalUserException("Not a DBM store: " + url);
		}
	}

	public static PersistenceManagerFactory getPersistenceManagerFactory(Map props) {
		return new DBMPersistenceManagerFactory(props);
	}

	public PersistenceManager getPersistenceManager() {
		if (closed) {
			throw new JDOFatalUserException("Factory is closed");
		}
		File file = new File(getConnectionURL().substring("dbm:".length()));
		boolean readOnly = Boolean.parseBoolean(properties.getProperty("javax.jdo.option.ReadOnly"))
				|| Boolean.parseBoolean(properties.getProperty("fastobjects.transaction.readOnly"));
		try {
			return new DBMPersistenceManager(new DBMMemoryMapped(file, readOnly), this);
		} catch (IOException e) {
			throw new JDODataStoreException("Cannot open " + file, e);
		}
	}

	public String getConnectionURL() {
		return properties.getProperty("javax.jdo.option.ConnectionURL");
	}

	public Properties getProperties() {
		return properties;
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public PersistenceManager getPersistenceManagerProxy() { throw new UnsupportedOperationException("getPersistenceManagerProxy"); }
	public PersistenceManager getPersistenceManager(String a0, String a1) { throw new UnsupportedOperationException("getPersistenceManager"); }
	public void setConnectionUserName(String a0) { throw new UnsupportedOperationException("setConnectionUserName"); }
	public String getConnectionUserName() { throw new UnsupportedOperationException("getConnectionUserName"); }
	public void setConnectionPassword(String a0) { throw new UnsupportedOperationException("setConnectionPassword"); }
	public void setConnectionURL(String a0) { throw new UnsupportedOperationException("setConnectionURL"); }
	public void setConnectionDriverName(String a0) { throw new UnsupportedOperationException("setConnectionDriverName"); }
	public String getConnectionDriverName() { throw new UnsupportedOperationException("getConnectionDriverName"); }
	public void setConnectionFactoryName(String a0) { throw new UnsupportedOperationException("setConnectionFactoryName"); }
	public String getConnectionFactoryName() { throw new UnsupportedOperationException("getConnectionFactoryName"); }
	public void setConnectionFactory(Object a0) { throw new UnsupportedOperationException("setConnectionFactory"); }
	public Object getConnectionFactory() { throw new UnsupportedOperationException("getConnectionFactory"); }
	public void setConnectionFactory2Name(String a0) { throw new UnsupportedOperationException("setConnectionFactory2Name"); }
	public String getConnectionFactory2Name() { throw new UnsupportedOperationException("getConnectionFactory2Name"); }
	public void setConnectionFactory2(Object a0) { throw new UnsupportedOperationException("setConnectionFactory2"); }
	public Object getConnectionFactory2() { throw new UnsupportedOperationException("getConnectionFactory2"); }
	public void setMultithreaded(boolean a0) { throw new UnsupportedOperationException("setMultithreaded"); }
	public boolean getMultithreaded() { throw new UnsupportedOperationException("getMultithreaded"); }
	public void setMapping(String a0) { throw new UnsupportedOperationException("setMapping"); }
	public String getMapping() { throw new UnsupportedOperationException("getMapping"); }
	public void setOptimistic(boolean a0) { throw new UnsupportedOperationException("setOptimistic"); }
	public boolean getOptimistic() { throw new UnsupportedOperationException("getOptimistic"); }
	public void setRetainValues(boolean a0) { throw new UnsupportedOperationException("setRetainValues"); }
	public boolean getRetainValues() { throw new UnsupportedOperationException("getRetainValues"); }
	public void setRestoreValues(boolean a0) { throw new UnsupportedOperationException("setRestoreValues"); }
	public boolean getRestoreValues() { throw new UnsupportedOperationException("getRestoreValues"); }
	public void setNontransactionalRead(boolean a0) { throw new UnsupportedOperationException("setNontransactionalRead"); }
	public boolean getNontransactionalRead() { throw new UnsupportedOperationException("getNontransactionalRead"); }
	public void setNontransactionalWrite(boolean a0) { throw new UnsupportedOperationException("setNontransactionalWrite"); }
	public boolean getNontransactionalWrite() { throw new UnsupportedOperationException("getNontransactionalWrite"); }
	public void setIgnoreCache(boolean a0) { throw new UnsupportedOperationException("setIgnoreCache"); }
	public boolean getIgnoreCache() { throw new UnsupportedOperationException("getIgnoreCache"); }
	public boolean getDetachAllOnCommit() { throw new UnsupportedOperationException("getDetachAllOnCommit"); }
	public void setDetachAllOnCommit(boolean a0) { throw new UnsupportedOperationException("setDetachAllOnCommit"); }
	public boolean getCopyOnAttach() { throw new UnsupportedOperationException("getCopyOnAttach"); }
	public void setCopyOnAttach(boolean a0) { throw new UnsupportedOperationException("setCopyOnAttach"); }
	public void setName(String a0) { throw new UnsupportedOperationException("setName"); }
	public String getName() { throw new UnsupportedOperationException("getName"); }
	public void setPersistenceUnitName(String a0) { throw new UnsupportedOperationException("setPersistenceUnitName"); }
	public String getPersistenceUnitName() { throw new UnsupportedOperationException("getPersistenceUnitName"); }
	public void setServerTimeZoneID(String a0) { throw new UnsupportedOperationException("setServerTimeZoneID"); }
	public String getServerTimeZoneID() { throw new UnsupportedOperationException("getServerTimeZoneID"); }
	public void setTransactionType(String a0) { throw new UnsupportedOperationException("setTransactionType"); }
	public String getTransactionType() { throw new UnsupportedOperationException("getTransactionType"); }
	public boolean getReadOnly() { throw new UnsupportedOperationException("getReadOnly"); }
	public void setReadOnly(boolean a0) { throw new UnsupportedOperationException("setReadOnly"); }
	public String getTransactionIsolationLevel() { throw new UnsupportedOperationException("getTransactionIsolationLevel"); }
	public void setTransactionIsolationLevel(String a0) { throw new UnsupportedOperationException("setTransactionIsolationLevel"); }
	public void setDatastoreReadTimeoutMillis(Integer a0) { throw new UnsupportedOperationException("setDatastoreReadTimeoutMillis"); }
	public Integer getDatastoreReadTimeoutMillis() { throw new UnsupportedOperationException("getDatastoreReadTimeoutMillis"); }
	public void setDatastoreWriteTimeoutMillis(Integer a0) { throw new UnsupportedOperationException("setDatastoreWriteTimeoutMillis"); }
	public Integer getDatastoreWriteTimeoutMillis() { throw new UnsupportedOperationException("getDatastoreWriteTimeoutMillis"); }
	public Collection<String> supportedOptions() { throw new UnsupportedOperationException("supportedOptions"); }
	public DataStoreCache getDataStoreCache() { throw new UnsupportedOperationException("getDataStoreCache"); }
	public void addInstanceLifecycleListener(InstanceLifecycleListener a0, Class[] a1) { throw new UnsupportedOperationException("addInstanceLifecycleListener"); }
	public void removeInstanceLifecycleListener(InstanceLifecycleListener a0) { throw new UnsupportedOperationException("removeInstanceLifecycleListener"); }
	public void addFetchGroups(FetchGroup... a0) { throw new UnsupportedOperationException("addFetchGroups"); }
	public void removeFetchGroups(FetchGroup... a0) { throw new UnsupportedOperationException("removeFetchGroups"); }
	public void removeAllFetchGroups() { throw new UnsupportedOperationException("removeAllFetchGroups"); }
	public FetchGroup getFetchGroup(Class a0, String a1) { throw new UnsupportedOperationException("getFetchGroup"); }
	public Set getFetchGroups() { throw new UnsupportedOperationException("getFetchGroups"); }
	public void registerMetadata(JDOMetadata a0) { throw new UnsupportedOperationException("registerMetadata"); }
	public JDOMetadata newMetadata() { throw new UnsupportedOperationException("newMetadata"); }
	public TypeMetadata getMetadata(String a0) { throw new UnsupportedOperationException("getMetadata"); }
	public Collection<Class> getManagedClasses() { throw new UnsupportedOperationException("getManagedClasses"); }
}
