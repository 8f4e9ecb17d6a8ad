package com.poet.jdo;

import com.poet.jdo.event.ProgressEvent;
import com.poet.jdo.event.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jdo.JDOFatalUserException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Stand-in for the FastObjects (Poet) JDO runtime, whose factory class JDOHelper is given in
 * javax.jdo.PersistenceManagerFactoryClass. The database named by javax.jdo.option.ConnectionURL,
 * "fastobjects://LOCAL/&lt;directory&gt;" (a relative directory, or an absolute one after a second
 * slash), is held in memory; each commit writes its objects, with their object ids, by Java
 * serialization to &lt;directory&gt;/objects.dat, where the next factory reads them.
 */
public final class PersistenceManagerFactories {

	static final String SCHEME = "fastobjects://";

	final Properties properties = new Properties();
	final Store store;
	final PersistenceManagerFactory proxy = Facade.of(PersistenceManagerFactory.class, this);
	final List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
	private boolean closed;

	private PersistenceManagerFactories(Map<?, ?> props) {
		properties.putAll(props);
		String url = getConnectionURL();
		int slash = url == null || !url.startsWith(SCHEME) ? -1 : url.indexOf('/', SCHEME.length());
		if (slash < 0) {
			throw new JDOFatalUserException("Not a FastObjects database: " + url);
		}
		store = Store.open(new File(url.substring(slash + 1)), url.substring(SCHEME.length(), slash));
	}

	public static PersistenceManagerFactory getPersistenceManagerFactory(Map<?, ?> props) {
		return new PersistenceManagerFactories(props).proxy;
	}

	static PersistenceManagerFactories of(PersistenceManagerFactory pmf) {
		return (PersistenceManagerFactories) Facade.target(pmf);
	}

	public PersistenceManager getPersistenceManager() {
		if (closed) {
			throw new JDOFatalUserException("Factory is closed");
		}
		return new LocalPM(this).proxy;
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

	boolean isReadOnly() {
		return Boolean.parseBoolean(properties.getProperty("fastobjects.transaction.readOnly"))
				|| Boolean.parseBoolean(properties.getProperty("javax.jdo.option.ReadOnly"));
	}

	/**
	 * Runs an administration task, telling the progress listeners as it starts and ends.
	 */
	void administer(String task, Runnable work) {
		for (ProgressListener l : new ArrayList<ProgressListener>(progressListeners)) {
			l.starting(new ProgressEvent(this, task, 0, 0));
		}
		int error = 0;
		try {
			work.run();
		} catch (RuntimeException e) {
			error = 1;
			for (ProgressListener l : new ArrayList<ProgressListener>(progressListeners)) {
				l.information(new ProgressEvent(this, task + ": " + e.getMessage(), 0, error));
			}
			throw e;
		} finally {
			for (ProgressListener l : new ArrayList<ProgressListener>(progressListeners)) {
				if (error == 0) {
					l.progress(new ProgressEvent(this, task, 100, 0));
				}
				l.finished(new ProgressEvent(this, task, 100, error));
			}
		}
	}
}
