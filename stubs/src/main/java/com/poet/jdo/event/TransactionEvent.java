package com.poet.jdo.event;

import java.util.EventObject;

import javax.jdo.PersistenceManager;

/**
 * Stand-in for FastObjects' transaction event: the manager whose transaction it is.
 */
public class TransactionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public TransactionEvent(PersistenceManager pm) {
		super(pm);
	}

	public PersistenceManager getPersistenceManager() {
		return (PersistenceManager) getSource();
	}
}
