/*
 * Configures and creates persistence managers for the vendor's JDO implementation, handing each
 * one back wrapped in an FOPos. Before the factory is built, initializeProperties fills in the
 * factory class, cache and lock-mode settings. The maintenance operations run a database
 * administration task with this factory registered as progress listener for just that call, and
 * the progress callbacks relay each event to every registered status listener.
 */
package itec.pos;

import com.poet.jdo.Events;
import com.poet.jdo.admin.DatabaseAdministration;
import com.poet.jdo.event.ProgressEvent;
import com.poet.jdo.event.ProgressListener;

import java.util.Properties;

import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

class FOPosFactory extends PosFactory implements ProgressListener {
	public FOPosFactory(Properties properties, boolean defaultNoLocks) {
		super(properties, defaultNoLocks);
	}

	/**
	 * Cache reference type and read-after-delete are always overwritten, while the factory class
	 * is set only when none is configured.
	 */
	public void initializeProperties(Properties properties, boolean defaultNoLocks) {
		if (properties.getProperty("javax.jdo.PersistenceManagerFactoryClass") == null) {
			properties.put("javax.jdo.PersistenceManagerFactoryClass",
				"com.poet.jdo.PersistenceManagerFactories");
		}

		properties.put("fastobjects.backend.cacheRefType", "soft");
		properties.put("fastobjects.transaction.readAfterDelete", "true");

		// With defaultNoLocks all four lock modes are forced to NONE even when configured;
		// otherwise each mode is filled in only when absent.
		if (defaultNoLocks) {
			// all locking disabled
			properties.put("fastobjects.transaction.readLockMode", "NONE");
			properties.put("fastobjects.transaction.upgradeLockMode", "NONE");
			properties.put("fastobjects.transaction.writeLockMode", "NONE");
			properties.put("fastobjects.transaction.deleteLockMode", "NONE");
		} else {
			// defaults only for lock modes not already configured
			if (properties.getProperty("fastobjects.transaction.readLockMode") == null) {
				properties.put("fastobjects.transaction.readLockMode", "NONE");
			}
			if (properties.getProperty("fastobjects.transaction.upgradeLockMode") == null) {
				properties.put("fastobjects.transaction.upgradeLockMode", "READvDELETE");
			}
			if (properties.getProperty("fastobjects.transaction.writeLockMode") == null) {
				properties.put("fastobjects.transaction.writeLockMode", "WRITEvWRITE");
			}
			if (properties.getProperty("fastobjects.transaction.deleteLockMode") == null) {
				properties.put("fastobjects.transaction.deleteLockMode", "DELETEvWRITE");
			}
		}
	}

	protected PersistenceManagerWrapper wrap(PersistenceManager pm) {
		// The FOPos constructor registers its transaction and object listeners, so every wrapped
		// manager gets them.
		return new FOPos(pm);
	}
	
	/**
	 * The progress listener is attached only for the duration of the operation; it is removed
	 * even if the operation throws.
	 */
	public void update() {
		PersistenceManagerFactory myFactory = getPersistenceManagerFactory();
		Events.addProgressListener(myFactory, this);
		try {
			DatabaseAdministration.update(myFactory);
		} finally {
			Events.removeProgressListener(myFactory, this);
		}
	}
	
	/**
	 * Same attach, run, detach pattern as update(); the remaining maintenance operations below
	 * follow it too.
	 */
	public void versionAll() {
		PersistenceManagerFactory myFactory = getPersistenceManagerFactory();
		Events.addProgressListener(myFactory, this);
		try {
			DatabaseAdministration.versionAll(myFactory);
		} finally {
			Events.removeProgressListener(myFactory, this);
		}
	}
	
	public void garbageCollection() {
		PersistenceManagerFactory myFactory = getPersistenceManagerFactory();
		Events.addProgressListener(myFactory, this);
		try {
			DatabaseAdministration.garbageCollection(myFactory);
		} finally {
			Events.removeProgressListener(myFactory, this);
		}
	}
	
	public void reorganize() {
		PersistenceManagerFactory myFactory = getPersistenceManagerFactory();
		Events.addProgressListener(myFactory, this);
		try {
			DatabaseAdministration.reorganize(myFactory);
		} finally {
			Events.removeProgressListener(myFactory, this);
		}
	}
	
	public void reindex() {
		PersistenceManagerFactory myFactory = getPersistenceManagerFactory();
		Events.addProgressListener(myFactory, this);
		try {
			DatabaseAdministration.reindex(myFactory);
		} finally {
			Events.removeProgressListener(myFactory, this);
		}
	}
	
	public void convert() {
		PersistenceManagerFactory myFactory = getPersistenceManagerFactory();
		Events.addProgressListener(myFactory, this);
		try {
			DatabaseAdministration.convert(myFactory);
		} finally {
			Events.removeProgressListener(myFactory, this);
		}
	}
	
	// ProgressListener
	
	public void finished(ProgressEvent e) {
		if (statusListeners != null) {
			int l = statusListeners.size();
			for (int i = 0; i < l; i++) {
				statusListeners.get(i).done(this, e.getText());
			}
		}
	}
	
	public void information(ProgressEvent e) {
		if (statusListeners != null) {
			int l = statusListeners.size();
			// A nonzero error code turns the event into an error whose message appends the code,
			// e.g. text "Index broken" with code 42 becomes "Index broken(42)".
			if (e.getErrorCode() != 0) {
				String err = e.getText() + "(" + e.getErrorCode() + ")";
				for (int i = 0; i < l; i++) {
					statusListeners.get(i).error(this, err);
				}
			} else {
				for (int i = 0; i < l; i++) {
					statusListeners.get(i).info(this, e.getText());
				}
			}
		}
	}
	
	public void progress(ProgressEvent e) {
		if (statusListeners != null) {
			int l = statusListeners.size();
			for (int i = 0; i < l; i++) {
				statusListeners.get(i).progress(this, e.getText(), e.getPercentage());
			}
		}
	}
	
	public void starting(ProgressEvent e) {
		if (statusListeners != null) {
			int l = statusListeners.size();
			for (int i = 0; i < l; i++) {
				// A fixed range of 0 to 100 is announced, matching the percentages later passed by
				// progress().
				statusListeners.get(i).starting(this, e.getText(), 0, 100);
			}
		}
	}

}
