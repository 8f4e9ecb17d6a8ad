package itec.pos;

import java.util.Arrays;

/**
 * A class with the field, or fields in order, that an index lookup goes by.
 */
final class IndexKey {

	private final Class extent;
	private final Object[] fields;

	IndexKey(Class extent, String field) {
		this(extent, new String[] { field });
	}

	IndexKey(Class extent, String[] fields) {
		this.extent = extent;
		this.fields = fields;
	}

	public boolean equals(Object o) {
		return o instanceof IndexKey && ((IndexKey)o).extent == extent && Arrays.equals(((IndexKey)o).fields, fields);
	}

	public int hashCode() {
		return extent.hashCode() * 31 + Arrays.hashCode(fields);
	}
}
