package com.poet.jdo;

import javax.jdo.spi.PersistenceCapable;

/**
 * Stand-in for the FastObjects object-id helper. An object id of the stand-in is a Long, given out
 * in ascending order per database.
 */
public final class ObjectIds {

	private ObjectIds() {
	}

	public static long toLong(Object oid) {
		return ((Long) oid).longValue();
	}

	public static Object makeObjectId(long oid) {
		return Long.valueOf(oid);
	}

	static Object of(Object pc) {
		return pc instanceof PersistenceCapable ? ((PersistenceCapable) pc).jdoGetObjectId() : null;
	}
}
