package com.poet.jdo.admin;

import com.poet.jdo.StandIn;

import java.util.Properties;

import javax.jdo.PersistenceManager;

/**
 * Stand-in for FastObjects' database monitor: where the database and its dictionary lie, and
 * figures about it.
 */
public final class DatabaseMonitor {

	private DatabaseMonitor() {
	}

	public static Properties getDatabaseInfo(PersistenceManager pm) {
		return StandIn.databaseInfo(pm);
	}

	public static Properties getDatabaseExtendedInfo(PersistenceManager pm) {
		return StandIn.extendedInfo(pm);
	}
}
