/*
 * Represents one SPN value inside a PGN group, decoded from J1939 packets. The constructor
 * registers the signal in its group's set. update decodes the bits at the signal point's offset
 * whenever the packet's PGN and source match. For groups read on request, getValue triggers reads
 * through the engine. Equality, hashing and ordering add subId to the checks of the parent class.
 */
package itec.v.elec.engine.nav.j1939;

import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.util.adapter.Packet;
import itec.v.ValueInfo;
import itec.v.elec.SignalPoint;
import itec.v.elec.SignalSpn;
import itec.v.elec.engine.nav.SSignalImpl;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class J1939Signal extends SSignalImpl {
	private static final Logger log = Logger.getLogger(J1939Signal.class);

	private final SignalPoint signalPoint;
	private final J1939SignalGroup group;
	private transient String cachedDescription;
	private final J1939Engine engine;
	private volatile boolean read;

	public J1939Signal(final J1939SignalGroup group, final SignalPoint signalPoint, final J1939Engine engine) {
		super(signalPoint.getReadAccessLevel(), AccessLevels.UNAVAILABLE);
		this.signalPoint = signalPoint;
		this.group = group;
		// signalPoint must be set first, because adding to the group's HashSet calls hashCode,
		// which reads the id and subId through it.
		group.getGlobals().add(this);
		this.engine = engine;
		// getSourceAddress below reports the signal point's matching address, not this stored
		// value.
		setSourceAddress(engine.getAddress());
	}

	@Override
	public int getSourceAddress() {
		return signalPoint.getMatchingSourceAddress();
	}

	public J1939SignalGroup getPgn() {
		return group;
	}

	/**
	 * returns the spn
	 */
	@Override
	public int getId() {
		return getSpn().getId();
	}

	@Override
	public String getName() {
		return getSpn().getName().trim();
	}

	@Override
	public String getDescription() {
		// Built once, for example "desc(PGN: 100, SPN: 5)". It is transient, so it is rebuilt
		// after deserialization.
		if (cachedDescription == null)
			cachedDescription = getSpn().getDescription() + "(PGN: " + getPgn().getId() + ", SPN: " + getSpn().getId() + ")";
		return cachedDescription;
	}

	public void update(final Packet message) {
		// Packets for another PGN or from another source address are ignored, since a single bus
		// carries many groups.
		if (message == null || getPgn().getId() != message.getId() || getSourceAddress() != message.getSourceAddress()) {
			return;
		}

		try {
			// A MarshalException sets the read-error flag; any other failure is only logged, and
			// the previous value stays.
			setValue(getSpn().getValueInfo().unmarshalRaw(message.getData(), getSignalPoint().getBitOffset()));
		} catch (final MarshalException m) {
			setReadError(true);
			log.warn("MarshallException, Failed to update " + getId() + " " + getName());
		} catch (final Throwable t) {
			log.warn("Failed to update " + getName(), t);
		}
	}

	public SignalPoint getSignalPoint() {
		return signalPoint;
	}

	public SignalSpn getSpn() {
		return signalPoint.getSignal();
	}

	@Override
	public Object getValue() {
		// Reading an on-request signal triggers a group request, which the group throttles. The
		// value returned is the cached one, not the reply; only the first read of a signal that
		// has no value yet, off the event thread, reads the group at once and waits for the reply.
		if (isOnRequest() && !read && super.getValue() == null && !SwingUtilities.isEventDispatchThread()) {
			// Set before the call so that only the first read of this signal blocks, even if that
			// read leaves the value null.
			read = true;
			getEngine().readSignal(getPgn(), getSourceAddress());
		} else if (isOnRequest()) {
			requestValue();
		}
		return super.getValue();
	}

	public void requestValue() {
		getPgn().requestTo(getEngine(), getSourceAddress());
	}

	public J1939Engine getEngine() {
		return engine;
	}

	@Override
	public String getGroup() {
		return String.valueOf(getPgn().getId());
	}

	@Override
	public void setWatched(final Object watcher, final boolean watched) {
		super.setWatched(watcher, watched);
		// Only signals read on request are registered with the engine, so it knows which of them
		// to keep polling while they are watched.
		if (isOnRequest() && getEngine() != null) {
			if (isWatched()) {
				getEngine().addWatchedOnRequestSSignal(this);
			} else {
				getEngine().removeWatchedOnRequestSSignal(this);
			}
		}
	}

	@Override
	public int getRefreshRate() {
		return getPgn().getRefreshRate();
	}

	@Override
	public String getAbbreviation() {
		return getSpn().getAbbreviation();
	}

	@Override
	public ValueInfo getValueInfo() {
		return getSpn().getValueInfo();
	}

	private boolean isOnRequest() {
		return getPgn().isOnRequest();
	}

	@Override
	public boolean isTimedout() {
		// Times out after five refresh periods with no update, so a rate of 100 gives more than
		// 500 ms. Groups read on request never time out.
		return System.currentTimeMillis() - getPgn().getLastUpdateTime() > getPgn().getRefreshRate() * 5 && !getPgn().isOnRequest();
	}

	@Override
	@Deprecated
	public int getSubId() {
		return getSpn().getSubId();
	}

	/**
	 * Is equal to another signal if they are both of the same class and have the same Id and subId.
	 */

	@Override
	public boolean equals(final Object o) {
		return super.equals(o) && o instanceof J1939Signal && ((J1939Signal) o).getSubId() == getSubId();
	}

	@Override
	public int hashCode() {
		// For id 190 and subId 2 this gives 190 << 8 | 2 = 48642.
		return getId() << 8 | getSubId();
	}

	@Override
	public int compareTo(final SGlobal o) {
		// When the parent class ranks two J1939 signals equal, subId breaks the tie.
		final int superCompare = super.compareTo(o);
		if (o instanceof J1939Signal && superCompare == 0) {
			return getSubId() - ((J1939Signal) o).getSubId();
		}
		return superCompare;
	}

}
