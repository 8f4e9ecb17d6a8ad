/*
 * Keeps the list of diagnostic faults reported by the J1939 node at `address` and the set of DM
 * groups each fault appears on. setDM1packet stores a new DM1 packet and marks an update as
 * needed. updateFaultList, or requestFaults, then starts one background thread that requests the
 * other DM PGNs, merges every reply into a new list and swaps that list into `faults`.
 * `nextUpdateTime` spaces these runs apart, and `clearCount` lets clearFaults void a run that is
 * still in progress. Listeners hear about every reset and every finished run.
 */
package itec.v.elec.engine.nav.j1939;

import itec.util.Factory;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class J1939FaultProcessor {
	private static final Logger log = Logger.getLogger(J1939FaultProcessor.class);
	/**
	 * Defaults only: each run copies these flags when it starts, and a reply to 0x9E00 with more
	 * than four data bytes overrides all five copies.
	 */
	private boolean pollDM6 = true;
	private boolean pollDM12 = true;
	private boolean pollDM27 = true;
	private boolean pollDM23 = true;
	private boolean pollDM28 = true;

	private Bus bus;
	/**
	 * The update thread replaces this list instead of editing it, so a list a caller got earlier
	 * from getFaults() keeps the old contents.
	 */
	private List<J1939Fault> faults = Collections.synchronizedList(new ArrayList<>());
	private Factory<J1939Fault> faultFactory;
	/**
	 * Its data bytes are compared with each incoming DM1 in setDM1packet to spot a change.
	 */
	private Packet lastPacket;
	private List<Listener> listeners = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Combined into every request id, and required as the source address of every reply that the
	 * filters accept.
	 */
	private int address;

	/**
	 * Gates new runs through allowUpdate. clearFaults sets it to Long.MAX_VALUE so no run starts
	 * while clearing, and checkMustRefreshTime treats being more than 30 s past it as stale.
	 */
	private long nextUpdateTime;

	public J1939FaultProcessor(final Factory<J1939Fault> factory, final int addr) {
		faultFactory = factory;
		address = addr;
		nextUpdateTime = System.currentTimeMillis() + 3000L; // initialize +3s to start
	}

	private Thread updateThread = null;

	/**
	 * Set when setDM1packet sees changed DM1 data and consumed when a run starts, so each change
	 * triggers at most one run.
	 */
	private boolean updateNeeded = false;

	/**
	 * Generation counter that clearFaults bumps; a run compares it with the value it captured to
	 * learn that a clear happened while it ran.
	 */
	private int clearCount = 0;

	/**
	 * Synchronized so the check and the thread start are atomic. It returns without effect while a
	 * run is alive, with no bus, with no pending change, or before nextUpdateTime.
	 */
	public synchronized void updateFaultList(final Packet newPacket) {
		// Stop if we are already running or nothing to do
		if (threadCheck() || bus == null || !updateNeeded || !allowUpdate()) {
			return;
		}
		updateNeeded = false;
		this.lastPacket = newPacket;
		// Captured under the lock so the thread can tell later whether clearFaults ran in the
		// meantime.
		final int clears = clearCount;
		updateThread = new Thread() {
			@Override
			public void run() {
				// Find out what DMs we can use
				boolean reqDM6 = pollDM6;
				boolean reqDM27 = pollDM27;
				boolean reqDM12 = pollDM12;
				boolean reqDM23 = pollDM23;
				boolean reqDM28 = pollDM28;

				final Bus bus = getBus();
				if (bus == null)
					return;

				final Packet pkt = requestPgn(bus, 0x9E00);
				if (pkt != null) {
					final byte[] data = pkt.getData();
					if (data != null && data.length > 4) {
						reqDM6 = pkt.get8(0) > 0;
						reqDM27 = data[1] > 0;
						reqDM12 = data[2] > 0;
						reqDM23 = data[3] > 0;
						reqDM28 = data[4] > 0;
					}
				}

				final List<J1939Fault> emptyList = Collections.emptyList();
				final List<J1939Fault> tempFaults = Collections.synchronizedList(new ArrayList<>());
				// DM1 comes from the packet passed in, not from a request, and a null packet adds
				// nothing. The calls run in order: each one tags or adds faults, and removes its
				// own PGN from entries that an earlier DM added but this DM's reply lacks.
				updateDms(0xFECA, tempFaults, newPacket == null ? emptyList : J1939Fault.decodeFaults(faultFactory, newPacket)); // DM1
				updateDms(0xFECB, tempFaults, getFaults(bus, 0xFECB)); // DM2
				updateDms(0xFECF, tempFaults, reqDM6 ? getFaults(bus, 0xFECF) : emptyList); // DM6
				updateDms(0xFED4, tempFaults, reqDM12 ? getFaults(bus, 0xFED4) : emptyList); // DM12
				updateDms(0xFDB5, tempFaults, reqDM23 ? getFaults(bus, 0xFDB5) : emptyList); // DM23
				updateDms(0xFD82, tempFaults, reqDM27 ? getFaults(bus, 0xFD82) : emptyList); // DM27
				updateDms(0xFD80, tempFaults, reqDM28 ? getFaults(bus, 0xFD80) : emptyList); // DM28

				final boolean changed;
				synchronized (J1939FaultProcessor.this) {
					// A clearFaults call made during this run makes its results stale.
					if (clears != clearCount)
						return;
					// The result counts as changed when the sizes differ or when some new fault is
					// missing from the old list; that check relies on J1939Fault equality.
					changed = faults.size() != tempFaults.size() || !faults.containsAll(tempFaults);
					faults = tempFaults;
				}

				// Listeners are called outside the lock, with dmsGathered first and changed
				// second.
				notifyListenersCompleteDMs(changed);
				notifyListenersChange();
				synchronized (J1939FaultProcessor.this) {
					// Skipped after a clear, so the 1 s delay that clearFaults set is not
					// overwritten.
					if (clears == clearCount)
						nextUpdateTime = System.currentTimeMillis() + 1500L;
				}
			}
		};
		updateThread.start();
	}

	private boolean allowUpdate() {
		return System.currentTimeMillis() >= nextUpdateTime;
	}

	private boolean threadCheck() {
		return updateThread != null && updateThread.isAlive();
	}

	/**
	 * Gives the DM name for log text only; any other PGN prints in decimal, so 0x9E00 prints as
	 * "40448".
	 */
	private String getDM(final Integer pgn) {
		switch (pgn) {
		case 0xFD80:
			return "DM28";
		case 0xFD82:
			return "DM27";
		case 0xFDB5:
			return "DM23";
		case 0xFECA:
			return "DM1";
		case 0xFECB:
			return "DM2";
		case 0xFECF:
			return "DM6";
		case 0xFED4:
			return "DM12";
		default:
			return pgn.toString();
		}
	}

	/**
	 * With no reply, it logs at trace level and still passes null to decodeFaults.
	 */
	private List<J1939Fault> getFaults(final Bus bus, final int pgn) {
		final Packet requestPgn = requestPgn(bus, pgn);
		if (requestPgn == null) {
			log.trace("Did not recieve respnse to " + getDM(pgn));
		}
		return J1939Fault.decodeFaults(faultFactory, requestPgn);
	}

	private Packet requestPgn(final Bus bus, final int pgn) {
		// The target PGN goes into the first three bytes of the request.
		final PacketImpl request = PacketImpl.newEmptyPacket(Protocol.J1939, 0xEA00 | address, 0xF9, address, 6);
		request.set24(0, pgn);
		final Bus.Filter filter = new Bus.DelayAndRetryFilter() {
			@Override
			public boolean matches(final Packet response) {
				// Only a packet whose id equals the requested PGN and that comes from `address`
				// counts as the reply.
				return pgn == response.getId() && response.getSourceAddress() == address;
			}

			@Override
			public int delayAndRetry(final Packet response) {
				// A 0xE800 packet whose bytes 5 to 7 hold this PGN returns 50 when byte 0 is 3 and
				// -2 otherwise; any other packet returns -1.
				return response.getId() == 0xE800 && response.get24(5) == pgn ? response.get8(0) == 3 ? 50 : -2 : -1;
			}
		};
		final Packet p = bus.sendAndWait(request, filter, 500, 10); // TODO remove magic numbers.
		// A 0xE800 packet is never returned as data; the caller gets null, the same as when no
		// reply arrives.
		return p != null && p.getId() != 0xE800 ? p : null;
	}

	/**
	 * Merges one DM's reply into oldFaults. Each decoded fault is matched by isSameType, or added
	 * when no match exists, and is tagged with pgn. Every entry with no match in dmFaults loses
	 * pgn. For example, if A is tagged DM1 and the DM2 reply holds only B, then B is added with
	 * DM2 and A keeps DM1 only.
	 */
	private void updateDms(final int pgn, final Collection<J1939Fault> oldFaults, final List<J1939Fault> dmFaults) {
		for (final J1939Fault f : dmFaults) {
			findExisting(f, oldFaults).addDm(pgn);
		}

		f: for (final J1939Fault f : oldFaults) {
			for (final J1939Fault g : dmFaults) {
				if (g.isSameType(f)) {
					continue f;
				}
			}
			f.removeDm(pgn);
		}
	}

	/**
	 * Adds the fault to the live list when no fault of the same type exists, so this lookup can
	 * grow `faults`.
	 */
	public J1939Fault findExisting(final J1939Fault f) {
		return findExisting(f, faults);
	}

	/**
	 * Lookup and insert happen under the collection's own monitor, which keeps them atomic with
	 * other synchronized-list operations. The result is the stored match, or the argument once it
	 * has been added.
	 */
	private J1939Fault findExisting(final J1939Fault fault, final Collection<J1939Fault> faults) {
		if (fault == null)
			return null;

		synchronized (faults) {
			for (final J1939Fault f : faults) {
				if (f.isSameType(fault))
					return f;
			}
			faults.add(fault);
			return fault;
		}
	}

	/**
	 * Only records the packet; the thread is started by updateFaultList. Stale data is dropped
	 * first, so resetting lastPacket to null forces the new packet to count as changed.
	 */
	public void setDM1packet(final Packet newPacket) {
		if (checkMustRefreshTime()) {
			// clear faults to avoid showing old faults if information is outdated.
			faults.clear();
			lastPacket = null;
			notifyListenersChange();
		}
		if (lastPacket == null || !Arrays.equals(newPacket.getData(), lastPacket.getData())) {
			lastPacket = newPacket;
			updateNeeded = true;
		}
	}

	/**
	 * Always false while a clear holds nextUpdateTime at Long.MAX_VALUE, because the difference is
	 * then negative.
	 */
	private boolean checkMustRefreshTime() {
		if (System.currentTimeMillis() - nextUpdateTime > 30000L)
			return true; // TODO remove magic numbers
		return false;
	}

	/**
	 * Reuses the last DM1 packet; if that is null, the run reports no DM1 faults.
	 */
	public void requestFaults() {
		updateFaultList(lastPacket);
	}

	public List<J1939Fault> getFaults() {
		return faults;
	}

	public void setBus(final Bus bus) {
		this.bus = bus;
	}

	public Bus getBus() {
		return bus;
	}

	/**
	 * With no bus it does nothing, not even the local clear. Otherwise it empties the list at
	 * once, sends the two clear requests that the log text calls DM3 and DM11, and waits up to
	 * 5000 for each. Reply byte 0 equal to 1 is logged as a NACK.
	 */
	public void clearFaults() {
		final Bus bus = getBus();
		if (bus == null)
			return;

		// clears fault immediately
		synchronized (this) {
			// The bump makes any run in progress throw away its result, and Long.MAX_VALUE blocks
			// new runs until both requests finish.
			clearCount++;
			faults.clear();
			lastPacket = null;
			nextUpdateTime = Long.MAX_VALUE;
		}
		notifyListenersChange();

		// Clear previously active
		final int pgn = 0xFECC;
		final PacketImpl request = PacketImpl.newEmptyPacket(Protocol.J1939, 0xEA00 | address, 0xF9, address, 6);
		request.set24(0, pgn);
		Packet p = bus.sendAndWait(request, getACKFilter(pgn), 5000, 1);
		if (p == null) {
			log.warn("No response from DM3 fault for Previously Active DTCs");
		} else {
			if (p.getData()[0] == 1) { // NACK
				log.warn("NACK from DM3 fault for Previously Active DTCs");
			}
		}

		// Clear active
		final int pgn1 = 0xFED3;
		final PacketImpl request1 = PacketImpl.newEmptyPacket(Protocol.J1939, 0xEA00 | address, 0xF9, address, 6);
		request1.set24(0, pgn1);
		Packet p1 = bus.sendAndWait(request1, getACKFilter(pgn1), 5000, 1);
		if (p1 == null) {
			log.warn("No response from DM11 fault for Diagnostic Data Clear/Reset for Active DTCs");
		} else {
			if (p1.getData()[0] == 1) {// NACK
				log.warn("NACK from DM11 fault for Diagnostic Data Clear/Reset for Active DTCs");
			}
		}
		// Polling may start again 1 s after the clear requests finish.
		nextUpdateTime = System.currentTimeMillis() + 1000L;

	}

	/**
	 * Accepts a 0xE800 packet from `address` whose data bytes 5 to 7 hold pgn, low byte first. For
	 * 0xFED3 those bytes are 0xD3, 0xFE, 0x00. The packet must have at least eight data bytes.
	 */
	private Bus.Filter getACKFilter(final int pgn) {
		return new Bus.Filter() {
			@Override
			public boolean matches(final Packet response) {
				final byte[] data = response.getData();
				return 0xE800 == response.getId() && (response.getSourceAddress() == address) & data[5] == (byte) (pgn & 0xFF) && data[6] == (byte) (pgn >> 8 & 0xFF) && data[7] == (byte) (pgn >> 16 & 0xFF);
			}
		};
	}

	/**
	 * Only removes the faults and notifies listeners. No request is made.
	 */
	public void refreshFaults() {
		// Leaves clearCount alone, so a run already in progress can still fill the list again.
		faults.clear();
		lastPacket = null;
		notifyListenersChange();
	}

	private void notifyListenersChange() {
		// Iterates over a copy, so a listener may add or remove listeners during the callback.
		for (final Listener o : new ArrayList<>(listeners)) {
			o.changed(this);
		}

	}

	private void notifyListenersCompleteDMs(final boolean changed) {
		for (final Listener o : new ArrayList<>(listeners)) {
			o.dmsGathered(this, changed);
		}

	}

	public void addListener(final Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(final Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * Builds a new list holding only the faults tagged with the DM28 PGN.
	 */
	public List<J1939Fault> getDm28Faults() {
		final List<J1939Fault> dm28Faults = new ArrayList<>();
		for (final J1939Fault f : faults) {
			if (f.broadcastOnDm(0xFD80)) {
				dm28Faults.add(f);
			}
		}
		return dm28Faults;
	}

	/**
	 * The poll setters take effect when the next run starts, since each run copies the flags once.
	 */
	public void setPollDM12(final boolean pollDM12) {
		this.pollDM12 = pollDM12;
	}

	public void setPollDM23(final boolean pollDM23) {
		this.pollDM23 = pollDM23;
	}

	public void setPollDM27(final boolean pollDM27) {
		this.pollDM27 = pollDM27;
	}

	public void setPollDM28(final boolean pollDM28) {
		this.pollDM28 = pollDM28;
	}

	public void setPollDM6(final boolean pollDM6) {
		this.pollDM6 = pollDM6;
	}

	/**
	 * changed fires after every reset and every finished run. dmsGathered fires only after a
	 * finished run, and tells whether the fault set differs from the one before.
	 */
	public interface Listener {
		public void changed(J1939FaultProcessor faultProcessor);

		public void dmsGathered(J1939FaultProcessor faultProcessor, boolean dmsChanged);
	}

}
