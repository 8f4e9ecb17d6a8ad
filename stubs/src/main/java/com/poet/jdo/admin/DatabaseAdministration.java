package com.poet.jdo.admin;

import com.poet.jdo.StandIn;

import javax.jdo.PersistenceManagerFactory;

/**
 * Stand-in for FastObjects' administration tasks. The stand-in keeps its objects as they are
 * stored, so each task comes down to writing the database file anew; progress listeners are told.
 */
public final class DatabaseAdministration {

	private DatabaseAdministration() {
	}

	public static void update(PersistenceManagerFactory pmf) {
		StandIn.rewrite(pmf, "update");
	}

	public static void versionAll(PersistenceManagerFactory pmf) {
		StandIn.rewrite(pmf, "versionAll");
	}

	public static void garbageCollection(PersistenceManagerFactory pmf) {
		StandIn.rewrite(pmf, "garbageCollection");
	}

	public static void reorganize(PersistenceManagerFactory pmf) {
		StandIn.rewrite(pmf, "reorganize");
	}

	public static void reindex(PersistenceManagerFactory pmf) {
		StandIn.rewrite(pmf, "reindex");
	}

	public static void convert(PersistenceManagerFactory pmf) {
		StandIn.rewrite(pmf, "convert");
	}
}
