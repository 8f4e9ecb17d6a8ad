package itec.pos;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Opens a store: sets the factory's properties, creates its JDO factory and gives each of its
 * persistence managers a Pos. A "dbm:" connection URL opens a DBM file, any other a FastObjects
 * database.
 */
public class PosFactory {

	/**
	 * Told how an administration task of the store goes.
	 */
	public interface StatusListener {
		void starting(PosFactory factory, String text, int min, int max);

		void progress(PosFactory factory, String text, int percent);

		void info(PosFactory factory, String text);

		void error(PosFactory factory, String text);

		void done(PosFactory factory, String text);
	}

	private static final Map<PersistenceManagerFactory,PosFactory> factories = new WeakHashMap<PersistenceManagerFactory,PosFactory>();

	protected List<StatusListener> statusListeners;
	private final PersistenceManagerFactory persistenceManagerFactory;

	public PosFactory(Properties properties, boolean defaultNoLocks) {
		initializeProperties(properties, defaultNoLocks);
		persistenceManagerFactory = JDOHelper.getPersistenceManagerFactory(properties);
		synchronized (factories) {
			factories.put(persistenceManagerFactory, this);
		}
	}

	public void initializeProperties(Properties properties, boolean defaultNoLocks) {
		if (properties.getProperty("javax.jdo.PersistenceManagerFactoryClass") == null) {
			properties.put("javax.jdo.PersistenceManagerFactoryClass", "itec.pos.dbm.DBMPersistenceManagerFactory");
		}
	}

	protected PersistenceManagerWrapper wrap(PersistenceManager pm) {
		return new Pos(pm);
	}

	public PersistenceManagerFactory getPersistenceManagerFactory() {
		return persistenceManagerFactory;
	}

	public static PersistenceManagerFactory getPersistenceManagerFactory(Properties properties) {
		String url = properties.getProperty("javax.jdo.option.ConnectionURL");
		PosFactory f = url != null && url.startsWith("dbm:") ? new PosFactory(properties, false) : new FOPosFactory(properties, false);
		return f.getPersistenceManagerFactory();
	}

	static PersistenceManagerWrapper wrapWithFactoryOf(PersistenceManager pm) {
		PosFactory f;
		synchronized (factories) {
			f = factories.get(pm.getPersistenceManagerFactory());
		}
		return f == null ? new Pos(pm) : f.wrap(pm);
	}
}
