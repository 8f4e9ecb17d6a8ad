package com.poet.jdo;

import com.poet.jdo.cluster.DatabaseInfo;

import java.io.IOException;
import java.util.Properties;

import javax.jdo.JDODataStoreException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Part of the FastObjects stand-in: what its admin and cluster classes read and do on a database.
 */
public final class StandIn {

	private StandIn() {
	}

	private static Store store(PersistenceManager pm) {
		return LocalPM.of(pm).factory.store;
	}

	public static void backup(PersistenceManager pm, boolean begin) {
		Store s = store(pm);
		synchronized (s) {
			s.inBackup = false;
			save(s);
			s.inBackup = begin;
		}
	}

	public static Properties databaseInfo(PersistenceManager pm) {
		Store s = store(pm);
		Properties p = new Properties();
		p.setProperty("DatabasePhysicalName", s.directory.getPath());
		p.setProperty("DatabasePhysicalServerName", s.server);
		p.setProperty("DictionaryPhysicalName", s.directory.getPath());
		p.setProperty("DictionaryPhysicalServerName", s.server);
		return p;
	}

	public static Properties extendedInfo(PersistenceManager pm) {
		Store s = store(pm);
		Properties p = new Properties();
		p.setProperty("DatabaseObjectCount", String.valueOf(s.objects.size()));
		p.setProperty("DatabaseFileSize", String.valueOf(s.dataFile().length()));
		p.setProperty("DatabaseFileModificationTime", String.valueOf(s.dataFile().lastModified()));
		return p;
	}

	public static DatabaseInfo info(PersistenceManagerFactory pmf) {
		Store s = PersistenceManagerFactories.of(pmf).store;
		return new DatabaseInfo(s.created, s.modified, s.highestObjectId);
	}

	public static void rewrite(PersistenceManagerFactory pmf, String task) {
		final Store s = PersistenceManagerFactories.of(pmf).store;
		PersistenceManagerFactories.of(pmf).administer(task, new Runnable() {
			public void run() {
				save(s);
			}
		});
	}

	private static void save(Store s) {
		try {
			s.save();
		} catch (IOException e) {
			throw new JDODataStoreException("Cannot write " + s.dataFile(), e);
		}
	}
}
