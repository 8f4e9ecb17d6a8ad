package itec.v.elec.engine.nav;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.util.Messages;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The value, read-error state, watchers and listeners of a signal; subclasses say what the signal
 * is and where its value comes from.
 */
public abstract class SSignalImpl implements SSignal, Comparable<SGlobal> {
	private final AccessLevel readAccessLevel;
	private final AccessLevel writeAccessLevel;
	private final List<IGlobal.Listener> changeListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
	private final List<IGlobal.Listener> updateListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
	private final Set<Object> watchers = Collections.synchronizedSet(new HashSet<Object>());
	private volatile Object value;
	private volatile boolean readError;
	private int sourceAddress;

	public SSignalImpl(AccessLevel readAccessLevel, AccessLevel writeAccessLevel) {
		this.readAccessLevel = readAccessLevel;
		this.writeAccessLevel = writeAccessLevel;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

	/**
	 * Stores a value read from the module: update listeners hear of every value, change listeners
	 * only of one that differs from the last.
	 */
	public void setValue(Object value) {
		boolean changed = !Objects.equals(this.value, value) || readError;
		this.value = value;
		readError = false;
		for (IGlobal.Listener l : updateListeners) {
			l.update(this);
		}
		if (changed) {
			for (IGlobal.Listener l : changeListeners) {
				l.update(this);
			}
		}
	}

	public void setReadError(boolean readError) {
		this.readError = readError;
	}

	@Override
	public boolean isReadError() {
		return readError;
	}

	@Override
	public String getReadErrorMessage() {
		return readError ? Messages.getMessages(Resources.class).msg("Global.NA") : null;
	}

	public void setSourceAddress(int sourceAddress) {
		this.sourceAddress = sourceAddress;
	}

	@Override
	public int getSourceAddress() {
		return sourceAddress;
	}

	@Override
	@Deprecated
	public int getSubId() {
		return 0;
	}

	@Override
	public String getGroup() {
		return null;
	}

	@Override
	public void setWatched(Object wantedBy, boolean watched) {
		if (watched) {
			watchers.add(wantedBy);
		} else {
			watchers.remove(wantedBy);
		}
	}

	public boolean isWatched() {
		return !watchers.isEmpty();
	}

	public AccessLevel getReadAccessLevel() {
		return readAccessLevel;
	}

	public AccessLevel getWriteAccessLevel() {
		return writeAccessLevel;
	}

	@Override
	public boolean hasReadAccess(Access access) {
		return access != null && readAccessLevel != null && access.hasLevel(readAccessLevel.getLevel(), Access.Family.ENGINE);
	}

	@Override
	public boolean hasWriteAccess(Access access) {
		return access != null && writeAccessLevel != null && access.hasLevel(writeAccessLevel.getLevel(), Access.Family.ENGINE);
	}

	@Override
	public void addChangeListener(IGlobal.Listener listener) {
		changeListeners.add(listener);
	}

	@Override
	public void removeChangeListener(IGlobal.Listener listener) {
		changeListeners.remove(listener);
	}

	@Override
	public void addUpdateListener(IGlobal.Listener listener) {
		updateListeners.add(listener);
	}

	@Override
	public void removeUpdateListener(IGlobal.Listener listener) {
		updateListeners.remove(listener);
	}

	@Override
	public void clearListeners() {
		changeListeners.clear();
		updateListeners.clear();
	}

	/**
	 * Signals are equal when they are of the same class and have the same id.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((SSignalImpl) o).getId() == getId();
	}

	@Override
	public int hashCode() {
		return getId();
	}

	@Override
	public int compareTo(SGlobal o) {
		return Integer.compare(getId(), o.getId());
	}

	@Override
	public String toString() {
		return getName() + "=" + getValue();
	}
}
