/*
 * Groups the signals of one PGN and tracks when they were last updated and whether a read is
 * pending. requestTo lets a request through only when no read is pending and at least one refresh
 * period has passed since the last update. J1939SendSignalRequest clears the pending flag once a
 * read ends.
 */
package itec.v.elec.engine.nav.j1939;

import itec.v.elec.SignalPgn;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * contains a single PGN which holds one or more SGlobals for each signal point
 */
public class J1939SignalGroup {
	private final SignalPgn signalPgn;
	private final int retransmissionRate;
	/**
	 * Filled by the J1939Signal constructor, which adds each new signal here.
	 */
	private final Set<J1939Signal> globals = new HashSet<>();
	private long lastUpdateTime;

	public J1939SignalGroup(final SignalPgn signalPgn) {
		this.signalPgn = signalPgn;
		this.retransmissionRate = signalPgn.getRetransmissionRate();
	}

	public SignalPgn getSignalPgn() {
		return signalPgn;
	}

	public Collection<J1939Signal> getGlobals() {
		return globals;
	}

	public int getId() {
		return getSignalPgn().getId();
	}

	public int getRefreshRate() {
		return retransmissionRate;
	}

	public boolean isOnRequest() {
		return getSignalPgn().isOnRequest();
	}

	public void setLastUpdateTime(final long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * True only when strictly more than one refresh period has passed, so with the last update at
	 * 1000 and a rate of 500 it turns true at 1501.
	 */
	public boolean needsRefreshRateUpdate() {
		final long now = System.currentTimeMillis();
		return now > getLastUpdateTime() + getRefreshRate();
	}

	private Object lock = new Object();
	private volatile boolean pendingRead = false;

	public boolean isPendingRead() {
		return pendingRead;
	}

	public void setPendingRead(final boolean pendingRead) {
		this.pendingRead = pendingRead;
	}

	/**
	 * Checks and sets the flag under the lock, so two threads can't both send. For example, with
	 * the last update at 1000, a rate of 500 and now at 1400, 400 < 500 and no request is sent.
	 */
	public void requestTo(final J1939Engine engine, final int sourceAddress) {
		synchronized (lock) {
			long now = System.currentTimeMillis();
			final long lastRefresh = now - getLastUpdateTime();
			if (engine != null && !isPendingRead() && lastRefresh >= getRefreshRate()) {
				setPendingRead(true);
				engine.requestSignal(this, sourceAddress);
			}
		}
	}

}
