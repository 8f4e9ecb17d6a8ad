package com.poet.jdo.event;

/**
 * Stand-in for FastObjects' empty object listener, to override in part.
 */
public class PersistentObjectListenerAdapter implements PersistentObjectListener {

	public void preModify(PersistentObjectEvent e) {
	}
}
