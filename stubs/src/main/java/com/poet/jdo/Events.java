package com.poet.jdo;

import com.poet.jdo.event.PersistentObjectListener;
import com.poet.jdo.event.ProgressListener;
import com.poet.jdo.event.TransactionListener;

import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Stand-in for FastObjects' event registry: listeners of a manager's transactions and object
 * changes, and of a factory's administration tasks.
 */
public final class Events {

	private Events() {
	}

	public static void addTransactionListener(PersistenceManager pm, TransactionListener l) {
		LocalPM.of(pm).transactionListeners.add(l);
	}

	public static void removeTransactionListener(PersistenceManager pm, TransactionListener l) {
		LocalPM.of(pm).transactionListeners.remove(l);
	}

	public static void addPersistentObjectListener(PersistenceManager pm, PersistentObjectListener l) {
		LocalPM.of(pm).objectListeners.add(l);
	}

	public static void removePersistentObjectListener(PersistenceManager pm, PersistentObjectListener l) {
		LocalPM.of(pm).objectListeners.remove(l);
	}

	public static void addProgressListener(PersistenceManagerFactory pmf, ProgressListener l) {
		PersistenceManagerFactories.of(pmf).progressListeners.add(l);
	}

	public static void removeProgressListener(PersistenceManagerFactory pmf, ProgressListener l) {
		PersistenceManagerFactories.of(pmf).progressListeners.remove(l);
	}
}
