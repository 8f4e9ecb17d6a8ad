package com.poet.jdo.event;

import java.util.EventObject;

import javax.jdo.PersistenceManager;

/**
 * Stand-in for FastObjects' object event: the persistent object about to change.
 */
public class PersistentObjectEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private final transient Object persistentObject;

	public PersistentObjectEvent(PersistenceManager pm, Object persistentObject) {
		super(pm);
		this.persistentObject = persistentObject;
	}

	public Object getPersistentObject() {
		return persistentObject;
	}
}
