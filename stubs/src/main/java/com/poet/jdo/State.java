package com.poet.jdo;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Part of the FastObjects stand-in: the state manager of one persistent object, giving its id and
 * manager. Fields are kept in the object itself, so every field counts as loaded.
 */
public final class State {

	private final LocalPM pm;
	final Long oid;

	State(LocalPM pm, Long oid) {
		this.pm = pm;
		this.oid = oid;
	}

	public PersistenceManager getPersistenceManager(PersistenceCapable pc) {
		return pm.proxy;
	}

	public Object getObjectId(PersistenceCapable pc) {
		return oid;
	}

	public Object getTransactionalObjectId(PersistenceCapable pc) {
		return oid;
	}

	public boolean isPersistent(PersistenceCapable pc) {
		return !pm.deleted.containsKey(pc);
	}

	public boolean isTransactional(PersistenceCapable pc) {
		return pm.currentTransaction().isActive();
	}

	public boolean isNew(PersistenceCapable pc) {
		return pm.created.containsKey(pc);
	}

	public boolean isDirty(PersistenceCapable pc) {
		return pm.created.containsKey(pc) || pm.dirty.containsKey(pc) || pm.deleted.containsKey(pc);
	}

	public boolean isDeleted(PersistenceCapable pc) {
		return pm.deleted.containsKey(pc);
	}

	public boolean isLoaded(PersistenceCapable pc, int field) {
		return true;
	}

	public void makeDirty(PersistenceCapable pc, String fieldName) {
		pm.modifying(pc);
	}

	public void preSerialize(PersistenceCapable pc) {
	}

	public byte replacingFlags(PersistenceCapable pc) {
		return 0;
	}

	public StateManager replacingStateManager(PersistenceCapable pc, StateManager sm) {
		return sm;
	}
}
