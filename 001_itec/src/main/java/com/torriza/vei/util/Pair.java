package com.torriza.vei.util;

/**
 * Two values compared by value, for use as a map key or list element.
 */
public final class Pair<A, B> {

	private final A a;

	private final B b;

	private Pair(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public static <A, B> Pair<A, B> pair(A a, B b) {
		return new Pair<A, B>(a, b);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Pair)) return false;
		Pair<?, ?> p = (Pair<?, ?>) o;
		return (a == null ? p.a == null : a.equals(p.a)) && (b == null ? p.b == null : b.equals(p.b));
	}

	@Override
	public int hashCode() {
		return 31 * (a == null ? 0 : a.hashCode()) + (b == null ? 0 : b.hashCode());
	}

}
