package itec.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A read-only view of a collection in which each element is replaced by what map makes of it.
 */
public abstract class Mapping<F, T> extends AbstractCollection<T> {
	private final Collection<F> from;

	public Mapping(Collection<F> from) {
		this.from = from;
	}

	protected abstract T map(F from);

	@Override
	public Iterator<T> iterator() {
		final Iterator<F> i = from.iterator();
		return new Iterator<T>() {
			public boolean hasNext() {
				return i.hasNext();
			}

			public T next() {
				return map(i.next());
			}
		};
	}

	@Override
	public int size() {
		return from.size();
	}
}
