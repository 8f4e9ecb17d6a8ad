package itec.v.elec;

import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.util.Messages;
import itec.v.ValueInfo;
import itec.v.elec.engine.nav.j1939.J1939Signal;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One field of a test result or freeze frame record. Its place in the record is an offset made by
 * createResultOffset: the byte, the number of bytes, and for a field of less than a byte the
 * position of its last bit, counted from 1 (2, 4, 6 and 8 for the four 2-bit fields of a byte;
 * 0 for a field that starts at the first bit).
 */
public class SResult implements SGlobal {
	private final int id;
	private final String name;
	private final String abbreviation;
	private final String description;
	private final ValueInfo valueInfo;
	private final int offset;
	private final List<IGlobal.Listener> changeListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
	private final List<IGlobal.Listener> updateListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
	private volatile Object value;
	private volatile boolean readError;

	public SResult(int id, String name, String abbreviation, String description, ValueInfo valueInfo, int offset) {
		this.id = id;
		this.name = name;
		this.abbreviation = abbreviation;
		this.description = description;
		this.valueInfo = valueInfo;
		this.offset = offset;
	}

	/**
	 * A field that holds what a live signal holds; it has a copy of the signal's value info.
	 */
	public SResult(J1939Signal source, int offset) {
		this(source.getId(), source.getName(), source.getAbbreviation(), source.getDescription(),
				source.getValueInfo() == null ? null : source.getValueInfo().clone(), offset);
	}

	public static int createResultOffset(int byteOffset, int byteLength, int bitOffset) {
		return byteOffset << 16 | (byteLength & 0xFF) << 8 | bitOffset & 0xFF;
	}

	public int getByteOffset() {
		return offset >>> 16;
	}

	public int getByteLength() {
		return (offset >> 8) & 0xFF;
	}

	/**
	 * @return the offset in bits of the field's first bit in the record
	 */
	public int getBitOffset() {
		int lastBit = offset & 0xFF;
		int width = valueInfo.getConfigType() == null ? 8 : valueInfo.getConfigType().getBitWidth();
		return getByteOffset() * 8 + (lastBit == 0 || width >= 8 ? 0 : lastBit - width);
	}

	/**
	 * Decodes each result from the record; a result whose field lies outside it, or does not
	 * decode, gets a read error.
	 */
	public static void updateResults(Collection<SResult> results, byte[] data) {
		for (SResult r : results) {
			r.update(data);
		}
	}

	private void update(byte[] data) {
		Object v = null;
		boolean error = data == null || getByteOffset() + Math.max(1, getByteLength()) > data.length;
		if (!error) {
			try {
				v = valueInfo.unmarshalRaw(data, getBitOffset());
			} catch (MarshalException | RuntimeException e) {
				error = true;
			}
		}
		boolean changed = !Objects.equals(v, value) || error != readError;
		value = v;
		readError = error;
		for (IGlobal.Listener l : updateListeners) {
			l.update(this);
		}
		if (changed) {
			for (IGlobal.Listener l : changeListeners) {
				l.update(this);
			}
		}
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public Object getCachedValue() {
		return value;
	}

	@Override
	public String getAbbreviation() {
		return abbreviation;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getGroup() {
		return null;
	}

	@Override
	public IValueInfo getValueInfo() {
		return valueInfo;
	}

	@Override
	public boolean isReadError() {
		return readError;
	}

	@Override
	public String getReadErrorMessage() {
		return readError ? Messages.getMessages(Resources.class).msg("Global.NA") : null;
	}

	@Override
	public boolean hasReadAccess(Access access) {
		return true;
	}

	@Override
	public boolean hasWriteAccess(Access access) {
		return false;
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

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
