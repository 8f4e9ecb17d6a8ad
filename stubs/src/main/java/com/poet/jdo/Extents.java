package com.poet.jdo;

import com.poet.rt.metadata.IndexMetaData;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.jdo.Extent;
import javax.jdo.JDOUserException;

/**
 * Stand-in for FastObjects' extent helper: iterating an extent through an index and finding the
 * first object whose index fields equal a key (one value, or an array for several fields).
 */
public final class Extents {

	private Extents() {
	}

	static final class IndexIterator implements Iterator<Object> {
		final List<Object> objects;
		final String[] members;
		int next;
		Object current;

		IndexIterator(List<Object> objects, String[] members) {
			this.objects = objects;
			this.members = members;
		}

		public boolean hasNext() {
			return next < objects.size();
		}

		public Object next() {
			return current = objects.get(next++);
		}
	}

	public static Iterator<Object> iterator(Extent<?> extent, String indexName) {
		LocalExtent e = (LocalExtent) Facade.target(extent);
		IndexMetaData index = e.pm.getClassManager().getClassMetaData(e.cls.getName()).getIndex(indexName);
		if (index == null) {
			throw new JDOUserException("No index " + indexName + " on " + e.cls.getName());
		}
		return new IndexIterator(e.objects(), index.getMembers());
	}

	public static boolean findKey(Iterator<?> iterator, Object key) {
		IndexIterator i = (IndexIterator) iterator;
		Object[] keys = key instanceof Object[] ? (Object[]) key : new Object[] { key };
		for (Object o : i.objects) {
			Object[] values = new Object[i.members.length];
			for (int m = 0; m < values.length; m++) {
				values[m] = value(o, i.members[m]);
			}
			if (Arrays.equals(values, keys)) {
				i.current = o;
				i.next = i.objects.indexOf(o) + 1;
				return true;
			}
		}
		i.current = null;
		return false;
	}

	public static Object current(Iterator<?> iterator) {
		return ((IndexIterator) iterator).current;
	}

	static Object value(Object o, String field) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new JDOUserException(e.getMessage(), e);
			}
		}
		throw new JDOUserException("No field " + field + " in " + Objects.toString(o.getClass()));
	}
}
