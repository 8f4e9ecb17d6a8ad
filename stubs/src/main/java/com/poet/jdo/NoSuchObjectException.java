package com.poet.jdo;

import javax.jdo.JDOObjectNotFoundException;

/**
 * Stand-in for FastObjects' exception: the object is no longer in the database.
 */
public class NoSuchObjectException extends JDOObjectNotFoundException {

	private static final long serialVersionUID = 1L;

	public NoSuchObjectException(String msg) {
		super(msg);
	}
}
