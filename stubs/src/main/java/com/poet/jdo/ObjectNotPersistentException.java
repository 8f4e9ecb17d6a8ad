package com.poet.jdo;

import javax.jdo.JDOUserException;

/**
 * Stand-in for FastObjects' exception: the object was never stored.
 */
public class ObjectNotPersistentException extends JDOUserException {

	private static final long serialVersionUID = 1L;

	public ObjectNotPersistentException(String msg) {
		super(msg);
	}
}
