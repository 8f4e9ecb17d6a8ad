package com.poet.jdo.admin;

import com.poet.jdo.StandIn;

import javax.jdo.PersistenceManager;

/**
 * Stand-in for FastObjects' external backup: between begin and end the database file is written
 * once, completely, and commits leave it alone so that it can be copied; the end writes it again.
 */
public final class Backup {

	private Backup() {
	}

	public static void beginExternalBackup(PersistenceManager pm) {
		StandIn.backup(pm, true);
	}

	public static void endExternalBackup(PersistenceManager pm) {
		StandIn.backup(pm, false);
	}
}
