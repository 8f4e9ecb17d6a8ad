/*
 * Base for signals backed by a DKWP2KSignalPoint: name, id, description, units and access levels
 * come from the point, and a subclass supplies the programming group. The value is cached:
 * readDataFromDataBlob unmarshals it from a blob at the point's bit offset, firing change
 * listeners only when it differs and update listeners on every read, and getValue also records
 * when the value was last asked for. Read errors are kept as a flag and message until
 * resetReadError.
 */
package itec.v.elec.engine.global;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.v.elec.kwp2k.DKWP2KSignalPoint;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class SISO15765Signal implements SSignal {
	/**
	 * Set by setReadError, except for early 0x33 calls, and cleared by resetReadError.
	 */
	private boolean readError = false;
	private String readErrorMessage;

	public String getReadErrorMessage() {
		return readErrorMessage;
	}

	private final DKWP2KSignalPoint dataSignal;

	public DKWP2KSignalPoint getDataSignal() {
		return dataSignal;
	}

	public SISO15765Signal(DKWP2KSignalPoint dataSignal) {
		super();
		this.dataSignal = dataSignal;
	}

	public abstract int getProgrammingGroupID();

	@Override
	public int getId() {
		return this.dataSignal.getSignal().getId();
	}

	@Override
	public int getSourceAddress() {
		return 0;
	}

	@Override
	public int getSubId() {
		return 0;
	}

	@Override
	public boolean isTimedout() {
		return false;
	}

	protected final void notifyChange() {
		// Iterates over an array copy so a listener may add or remove listeners during the
		// callback.
		for (IGlobal.Listener l : changeListeners.toArray(new Listener[changeListeners.size()])) {
			l.update(this);
		}
	}
	
	protected final void notifyUpdate() {
		for (IGlobal.Listener l : updateListeners.toArray(new Listener[updateListeners.size()])) {
			l.update(this);
		}
	}

	private Set<IGlobal.Listener> changeListeners = Collections.synchronizedSet(new HashSet<IGlobal.Listener>());

	@Override
	public void addChangeListener(Listener listener) {
		changeListeners.add(listener);
	}

	@Override
	public void removeChangeListener(Listener arg0) {
		changeListeners.remove(arg0);
	}

	private Set<IGlobal.Listener> updateListeners = Collections.synchronizedSet(new HashSet<IGlobal.Listener>());

	@Override
	public void addUpdateListener(Listener arg0) {
		updateListeners.add(arg0);
	}

	@Override
	public void removeUpdateListener(Listener listener) {
		updateListeners.remove(listener);
	}

	private Set<Object> watchers = new HashSet<Object>();

	@Override
	public void setWatched(Object watcher, boolean watched) {
		if (watched) {
			watchers.add(watcher);
		} else {
			watchers.remove(watcher);
		}
	}

	public String getDisplayUnit() {
		String displayUnit = "";
		// Returns an empty string when there is no value info or display unit.
		if (getValueInfo() != null && getValueInfo().getDisplayUnit() != null) {
			displayUnit = getValueInfo().getDisplayUnit().format();
		}
		return displayUnit;
	}

	public void resetReadError() {
		readError = false;
		readErrorMessage = null;
		readErrorCount = 0;
		notifyUpdate();
	}

	private int readErrorCount = 0;

	public void setReadError(int code) {
		// Codes map to messages as labelled; 0x33 is reported only from its tenth occurrence, so
		// nine calls change nothing and the tenth sets Invalid Security, and the count stays until
		// resetReadError.
		switch (code) {
		case 0x33: // Security Access Denied
			readErrorCount++;
			if (readErrorCount < 10) {
				return;
			}
			readErrorMessage = "Invalid Security";
			break;
		case 0x21: // Busy repeat request
			readErrorMessage = "Module Busy";
			break;
		case 0x22: // Conditions not correct
			readErrorMessage = "Conditions Not Correct";
			break;
		case 0x12: // Sub Func Not Supported
			readErrorMessage = "Not Supported";
			break;
		default:
			readErrorMessage = "Error (" + code + ")";
			break;
		}
		this.readError = true;
		notifyUpdate();
	}

	@Override
	public boolean isReadError() {
		return readError;
	}

	@Override
	public String getAbbreviation() {
		return dataSignal.getSignal().getAbbreviation();
	}

	/**
	 * Called to clear SSignal.getValue() result.
	 */
	void resetValue() {
		// Clears the cache without notifying any listener.
		this.cachedValue = null;
	}

	private Object cachedValue;

	@Override
	public Object getCachedValue() {
		return this.cachedValue;
	}

	@Override
	public String getDescription() {
		return dataSignal.getSignal().getDescription();
	}

	@Override
	public String getGroup() {
		return null;
	}

	@Override
	public String getName() {
		return dataSignal.getSignal().getName();
	}

	@SuppressWarnings("deprecation")
	public AccessLevel getReadAccessLevel() {
		return dataSignal.getReadAccessLevel();
	}

	long lastRequestTime = 0;

	public  boolean isActivelyBeingRequested() {
		// True while getValue was called within the last 2000 ms; getCachedValue does not count.
		return System.currentTimeMillis() - 2000 < lastRequestTime;
	}

	@Override
	public Object getValue() {
		this.lastRequestTime = System.currentTimeMillis();
		return cachedValue;
	}

	@SuppressWarnings("deprecation")
	public AccessLevel getWriteAccessLevel() {
		return this.dataSignal.getWriteAccessLevel();
	}

	@Override
	public IValueInfo getValueInfo() {
		return this.dataSignal.getSignal().getValueInfo();
	}

	@Override
	public boolean hasReadAccess(Access permission) {
		// Denies access when the permission or the level is null; otherwise asks the permission
		// for that level in the ENGINE family.
		return permission == null || getReadAccessLevel() == null ? false : permission.hasLevel(getReadAccessLevel().getLevel(), com.torriza.vei.permission.Access.Family.ENGINE);
	}

	@Override
	public boolean hasWriteAccess(Access permission) {
		return permission == null || getWriteAccessLevel() == null ? false : permission.hasLevel(getWriteAccessLevel().getLevel(), com.torriza.vei.permission.Access.Family.ENGINE);
	}

	public void readDataFromDataBlob(byte[] dataBlob) {
		try {
			Object oldValue = cachedValue;
			this.cachedValue = getValueInfo().unmarshalRaw(dataBlob, dataSignal.getBitOffset());
			// Change fires when exactly one of old and new is null, or when they differ by equals
			// in either direction; update fires after every successful read. On MarshalException
			// the old value stays and no listener fires.
			if (cachedValue == null ^ oldValue == null || (cachedValue != null && !cachedValue.equals(oldValue)) || (oldValue != null && !oldValue.equals(cachedValue))) {
				notifyChange();
			}
			notifyUpdate();
		} catch (MarshalException e) {
			e.printStackTrace();
		}
	}

	public void writeDataIntoDataBlob(Object value, byte[] dataBlob, int offset) {
		try {
			// offset is added to the signal's bit offset, so it is in the same unit; a marshalling
			// failure becomes IllegalArgumentException.
			getValueInfo().marshalRaw(value, dataBlob, dataSignal.getBitOffset() + offset);
		} catch (MarshalException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void clearListeners() {
		this.updateListeners.clear();
		this.changeListeners.clear();
		// Watchers added through setWatched are forgotten too.
		this.watchers.clear();
	}

	@Override
	public String toString() {
		return getName() + " (" + getId() + ")";
	}
}
