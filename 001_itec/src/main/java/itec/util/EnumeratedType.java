package itec.util;

import java.io.Serializable;

/**
 * Base of the types whose values are a fixed list, each known by its index in that list, which is
 * what gets stored.
 */
public abstract class EnumeratedType implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int index;

	protected EnumeratedType(int index) {
		this.index = index;
	}

	/**
	 * @return the index of the value, or -1 for null.
	 */
	public static int indexOf(EnumeratedType value) {
		return value == null ? -1 : value.index;
	}
}
