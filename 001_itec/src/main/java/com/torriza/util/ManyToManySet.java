package com.torriza.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * A view of one side of a two-sided link between entities: adding or removing an element here
 * also updates the element's side of the link, so both sides stay in step. The field name only
 * names the wrapped field.
 *
 * @param <A> the type of the owner of the set
 * @param <B> the type of the elements
 */
public class ManyToManySet<A, B> extends AbstractSet<B> {

	/**
	 * For a link with a collection on both sides: the other side's collection of an element.
	 */
	public static abstract class Wrapper<A, B> {
		public abstract Collection<A> getCollection(B that);
	}

	/**
	 * For a link whose other side is set by the element itself.
	 */
	public static abstract class WrapperI<A, B> {
		public abstract void addTo(B object, A collectionContainer);

		public abstract void removeFrom(B object, A collectionContainer);
	}

	private final A owner;
	private final Set<B> set;
	private final Wrapper<A, B> wrapper;
	private final WrapperI<A, B> wrapperI;

	private ManyToManySet(A owner, Set<B> set, Wrapper<A, B> wrapper, WrapperI<A, B> wrapperI) {
		this.owner = owner;
		this.set = set;
		this.wrapper = wrapper;
		this.wrapperI = wrapperI;
	}

	public static <A, B> ManyToManySet<A, B> create(A owner, Set<B> set, String fieldName, Wrapper<A, B> wrapper) {
		return new ManyToManySet<A, B>(owner, set, wrapper, null);
	}

	public static <A, B> ManyToManySet<A, B> create(A owner, Set<B> set, String fieldName, WrapperI<A, B> wrapper) {
		return new ManyToManySet<A, B>(owner, set, null, wrapper);
	}

	@Override
	public boolean add(B e) {
		if (!set.add(e)) {
			return false;
		}
		if (wrapper != null) {
			wrapper.getCollection(e).add(owner);
		} else {
			wrapperI.addTo(e, owner);
		}
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean remove(Object o) {
		if (!set.remove(o)) {
			return false;
		}
		if (wrapper != null) {
			wrapper.getCollection((B) o).remove(owner);
		} else {
			wrapperI.removeFrom((B) o, owner);
		}
		return true;
	}

	@Override
	public Iterator<B> iterator() {
		final Iterator<B> i = set.iterator();
		return new Iterator<B>() {
			private B current;

			public boolean hasNext() {
				return i.hasNext();
			}

			public B next() {
				return current = i.next();
			}

			public void remove() {
				i.remove();
				if (wrapper != null) {
					wrapper.getCollection(current).remove(owner);
				} else {
					wrapperI.removeFrom(current, owner);
				}
			}
		};
	}

	@Override
	public boolean contains(Object o) {
		return set.contains(o);
	}

	@Override
	public int size() {
		return set.size();
	}
}
