package com.poet.jdo;

import java.util.Iterator;
import java.util.Properties;

import javax.jdo.Transaction;

/**
 * Stand-in for FastObjects' transaction helper: the objects a transaction stored, changed or
 * deleted, and its lock settings (kept; the stand-in serves one process and takes no locks).
 */
public final class Transactions {

	private Transactions() {
	}

	public static Iterator<Object> getModifiedObjects(Transaction tx) {
		return ((LocalPM.Tx) Facade.target(tx)).modified().iterator();
	}

	public static void setProperties(Transaction tx, Properties properties) {
		LocalPM.of(tx.getPersistenceManager()).transactionProperties = properties;
	}
}
