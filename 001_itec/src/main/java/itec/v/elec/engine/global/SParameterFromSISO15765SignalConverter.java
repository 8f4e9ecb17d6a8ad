package itec.v.elec.engine.global;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.elec.engine.global.kw2k.KWP2KEngine;

/**
 * Shows an ECU info or LID signal as a parameter. A LID signal with write access can be set; the
 * engine writes it with its LID group (programParameters).
 */
public class SParameterFromSISO15765SignalConverter implements SParameter {
	private final SISO15765Signal signal;
	private final SLIDSignalGroup lidGroup;
	private Object value;
	private boolean dirty;

	public SParameterFromSISO15765SignalConverter(SISO15765Signal signal, SLIDSignalGroup lidGroup) {
		this.signal = signal;
		this.lidGroup = lidGroup;
	}

	public SParameterFromSISO15765SignalConverter(SISO15765Signal signal, SECUInfoSignalGroup ecuInfoGroup) {
		this.signal = signal;
		this.lidGroup = null;
	}

	public int getProgrammingGroupID() {
		return signal.getProgrammingGroupID();
	}

	/**
	 * Writes this parameter's value into a LID write request. With no request yet, the request is
	 * built from a fresh read of the LID, so the other values it carries stay as they are.
	 *
	 * @param writeData
	 *            the request built by the parameters of the same group before this one, or null
	 * @return the request, or null when the LID could not be read
	 */
	public byte[] assembleWriteData(KWP2KEngine engine, byte[] writeData) {
		if (lidGroup == null)
			return null;
		LidGroupHelper helper = engine.getLidGroupHelper();
		int header = 1 + helper.getLidIDByteLength();
		if (writeData == null) {
			byte[] data = lidGroup.read(engine);
			if (data == null)
				return null;
			writeData = new byte[header + data.length];
			writeData[0] = (byte) helper.getWriteLidServiceID();
			for (int i = 1; i < header; i++)
				writeData[i] = (byte) (lidGroup.getLid() >> (8 * (header - 1 - i)));
			System.arraycopy(data, 0, writeData, header, data.length);
		}
		signal.writeDataIntoDataBlob(getValue(), writeData, 8 * header);
		return writeData;
	}

	@Override
	public int getId() {
		return signal.getId();
	}

	@Override
	public String getName() {
		return signal.getName();
	}

	@Override
	public Object getValue() {
		Object current = signal.getValue();
		return dirty ? value : current;
	}

	@Override
	public Object getCachedValue() {
		return dirty ? value : signal.getCachedValue();
	}

	@Override
	public boolean setValue(Object newValue) {
		if (isReadOnly())
			return false;
		Object old = getCachedValue();
		value = newValue;
		dirty = newValue == null ? signal.getCachedValue() != null : !newValue.equals(signal.getCachedValue());
		boolean changed = newValue == null ? old != null : !newValue.equals(old);
		if (changed)
			signal.notifyChange();
		return changed;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public boolean resetDirty() {
		boolean was = dirty;
		dirty = false;
		return was;
	}

	@Override
	public Object getOriginalValue() {
		return signal.getCachedValue();
	}

	@Override
	public boolean isResettable() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return lidGroup == null || getWriteAccessLevel() == null || getWriteAccessLevel().getLevel() == Access.UNAVAILABLE;
	}

	@Override
	public boolean isWriteOnly() {
		return false;
	}

	@Override
	public Object getDefaultValue() {
		return null;
	}

	/**
	 * A LID is written whole by the engine's programParameters, not one parameter at a time.
	 */
	@Override
	public boolean program() {
		return false;
	}

	@Override
	public void reset() {
		value = null;
		dirty = false;
	}

	@Override
	public AccessLevel getReadAccessLevel() {
		return signal.getReadAccessLevel();
	}

	@Override
	public AccessLevel getWriteAccessLevel() {
		return signal.getWriteAccessLevel();
	}

	@Override
	public Object getFreshValue() {
		return signal.getValue();
	}

	@Override
	public String getAbbreviation() {
		return signal.getAbbreviation();
	}

	@Override
	public String getDescription() {
		return signal.getDescription();
	}

	@Override
	public String getGroup() {
		return signal.getGroup();
	}

	@Override
	public IValueInfo getValueInfo() {
		return signal.getValueInfo();
	}

	@Override
	public boolean isReadError() {
		return signal.isReadError();
	}

	@Override
	public String getReadErrorMessage() {
		return signal.getReadErrorMessage();
	}

	@Override
	public boolean hasReadAccess(Access access) {
		return signal.hasReadAccess(access);
	}

	@Override
	public boolean hasWriteAccess(Access access) {
		return !isReadOnly() && signal.hasWriteAccess(access);
	}

	@Override
	public void addChangeListener(Listener listener) {
		signal.addChangeListener(listener);
	}

	@Override
	public void removeChangeListener(Listener listener) {
		signal.removeChangeListener(listener);
	}

	@Override
	public void addUpdateListener(Listener listener) {
		signal.addUpdateListener(listener);
	}

	@Override
	public void removeUpdateListener(Listener listener) {
		signal.removeUpdateListener(listener);
	}

	@Override
	public void clearListeners() {
		signal.clearListeners();
	}

	@Override
	public String toString() {
		return signal.toString();
	}
}
