package com.poet.jdo.cluster;

import com.poet.jdo.StandIn;

import javax.jdo.PersistenceManagerFactory;

/**
 * Stand-in for FastObjects' database administration handle: reads the database's times and
 * highest object id.
 */
public final class PrimaryDatabaseAdmin {

	private final PersistenceManagerFactory pmf;

	private PrimaryDatabaseAdmin(PersistenceManagerFactory pmf) {
		this.pmf = pmf;
	}

	public static PrimaryDatabaseAdmin getPrimaryDatabaseAdmin(PersistenceManagerFactory pmf) {
		return new PrimaryDatabaseAdmin(pmf);
	}

	public DatabaseInfo retrieveDatabaseInfo() {
		return StandIn.info(pmf);
	}

	public void close() {
	}
}
