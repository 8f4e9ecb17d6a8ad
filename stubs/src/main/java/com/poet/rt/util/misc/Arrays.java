package com.poet.rt.util.misc;

import java.util.List;

/**
 * Stand-in for the FastObjects runtime's array helper: the list view of an array.
 */
public final class Arrays {

	private Arrays() {
	}

	public static List<Object> asList(Object[] a) {
		return java.util.Arrays.asList(a);
	}
}
