package com.poet.jdo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jdo.PersistenceManager;

/**
 * Part of the FastObjects stand-in: the objects of a class (and of its subclasses, when asked)
 * in the order they were stored. An iterator works on the objects there were when it began.
 */
public final class LocalExtent {

	final LocalPM pm;
	final Class<?> cls;
	final boolean subclasses;

	LocalExtent(LocalPM pm, Class<?> cls, boolean subclasses) {
		this.pm = pm;
		this.cls = cls;
		this.subclasses = subclasses;
	}

	List<Object> objects() {
		List<Object> l = new ArrayList<Object>();
		synchronized (pm.factory.store) {
			for (Map.Entry<Long, Object> e : pm.factory.store.objects.entrySet()) {
				Object o = e.getValue();
				if (subclasses ? cls.isInstance(o) : o.getClass() == cls) {
					l.add(pm.attached(e.getKey(), o));
				}
			}
		}
		return l;
	}

	public Iterator<Object> iterator() {
		return objects().iterator();
	}

	public Class<?> getCandidateClass() {
		return cls;
	}

	public boolean hasSubclasses() {
		return subclasses;
	}

	public PersistenceManager getPersistenceManager() {
		return pm.proxy;
	}

	public void close(Iterator<?> i) {
	}

	public void closeAll() {
	}
}
