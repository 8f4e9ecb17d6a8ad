package itec.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks a DOM NodeList, so that it can stand in a for-each loop; the nodes are cast to T.
 */
public class NodeListIterator<T extends Node> implements Iterator<T>, Iterable<T> {
	private final NodeList list;
	private int index;

	public NodeListIterator(NodeList list) {
		this.list = list;
	}

	public Iterator<T> iterator() {
		return new NodeListIterator<T>(list);
	}

	public boolean hasNext() {
		return index < list.getLength();
	}

	@SuppressWarnings("unchecked")
	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return (T) list.item(index++);
	}
}
