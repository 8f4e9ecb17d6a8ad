package itec.util;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A queue with many heads, each of which receives every item added after it was made. The
 * master queue, made with the constructor, is no head: it only ties the heads together. A head
 * that nobody refers to any more is forgotten by the master and can be collected.
 */
public class HydraQueue<T> {
	private final HydraQueue<T> master;
	/** The live heads; held weakly, used only by the master. */
	private final Map<HydraQueue<T>, Boolean> heads;
	private final ArrayDeque<T> items = new ArrayDeque<T>();

	/**
	 * Makes a master queue.
	 */
	public HydraQueue() {
		master = this;
		heads = new WeakHashMap<HydraQueue<T>, Boolean>();
	}

	private HydraQueue(HydraQueue<T> master) {
		this.master = master;
		heads = null;
	}

	public HydraQueue<T> getMasterQueue() {
		return master;
	}

	/**
	 * @return a new head that sees only the items added from now on.
	 */
	public HydraQueue<T> newHead() {
		HydraQueue<T> head = new HydraQueue<T>(master);
		synchronized (master.heads) {
			master.heads.put(head, Boolean.TRUE);
		}
		return head;
	}

	/**
	 * Adds the item to every live head but this one.
	 */
	public void addToOthers(T item) {
		synchronized (master.heads) {
			for (HydraQueue<T> head : master.heads.keySet()) {
				if (head != this) {
					head.add(item);
				}
			}
		}
	}

	private synchronized void add(T item) {
		items.addLast(item);
		notifyAll();
	}

	/**
	 * Takes the oldest item of this head.
	 *
	 * @param timeout
	 *            milliseconds to wait for one: -1 waits for ever; 0, or less (time already
	 *            used up), does not wait.
	 * @return the item, or null when none came in time.
	 */
	public synchronized T take(int timeout) {
		boolean forever = timeout == -1;
		long end = System.currentTimeMillis() + timeout;
		while (items.isEmpty()) {
			long left = forever ? 0 : end - System.currentTimeMillis();
			if (!forever && left <= 0) {
				return null;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return items.removeFirst();
	}

	/**
	 * @return the number of items waiting in this head.
	 */
	public synchronized int size() {
		return items.size();
	}
}
