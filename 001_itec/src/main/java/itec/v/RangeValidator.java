package itec.v;

import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.uom.XMLUnit;
import itec.util.PrecisionRounder;

import java.text.ParseException;

import javax.persistence.Entity;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A number held raw between min and max. The raw value times the resolution plus the offset is a
 * quantity in the raw unit, which is shown converted to the display unit, e.g. raw 800 in RPM/8
 * is shown as 100 RPM. Units are stored by name and found again in the unit list.
 */
@Entity
public class RangeValidator extends Validator<Long, String> implements INumericValidator<Long, String> {

	private static final long serialVersionUID = 1L;

	private long defaultValue;
	private long min;
	private long max;
	private double resolution = 1;
	private double offset;
	/**
	 * The power of ten that display values are rounded to; when null it follows from the size of
	 * one raw step in the display unit.
	 */
	private Integer roundingMagnitude;
	/**
	 * Whole bytes in big-endian order rather than J1939's little-endian.
	 */
	private boolean reverseEndian;
	private String rawUnitName;
	private String displayUnitName;
	@Transient
	private transient IUnit rawUnit;
	@Transient
	private transient IUnit displayUnit;

	public RangeValidator() {
	}

	public RangeValidator(long min, long max) {
		this(min, min, max, null, null);
	}

	public RangeValidator(long defaultValue, long min, long max, IUnit rawUnit, IUnit displayUnit) {
		this.defaultValue = defaultValue;
		this.min = min;
		this.max = max;
		setRawUnit(rawUnit);
		setDisplayUnit(displayUnit);
	}

	private static IUnit findUnit(String name) {
		return name == null ? null : XMLUnit.getUnitMap().get(name);
	}

	@XmlTransient
	public IUnit getRawUnit() {
		if (rawUnit == null) {
			rawUnit = findUnit(rawUnitName);
		}
		return rawUnit;
	}

	public void setRawUnit(IUnit rawUnit) {
		this.rawUnit = rawUnit;
		this.rawUnitName = rawUnit == null ? null : rawUnit.getName();
	}

	/**
	 * The raw unit when no display unit is set.
	 */
	@XmlTransient
	public IUnit getDisplayUnit() {
		if (displayUnit == null) {
			displayUnit = findUnit(displayUnitName);
		}
		return displayUnit == null ? getRawUnit() : displayUnit;
	}

	public void setDisplayUnit(IUnit displayUnit) {
		this.displayUnit = displayUnit;
		this.displayUnitName = displayUnit == null ? null : displayUnit.getName();
	}

	public String getRawUnitName() {
		return rawUnitName;
	}

	public void setRawUnitName(String rawUnitName) {
		this.rawUnitName = rawUnitName;
		this.rawUnit = null;
	}

	public String getDisplayUnitName() {
		return displayUnitName;
	}

	public void setDisplayUnitName(String displayUnitName) {
		this.displayUnitName = displayUnitName;
		this.displayUnit = null;
	}

	public long getMin() {
		return min;
	}

	public void setMin(long min) {
		this.min = min;
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		this.max = max;
	}

	public double getResolution() {
		return resolution;
	}

	public void setResolution(double resolution) {
		this.resolution = resolution;
	}

	public double getOffset() {
		return offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	public Integer getRoundingMagnitude() {
		return roundingMagnitude;
	}

	public void setRoundingMagnitude(Integer roundingMagnitude) {
		this.roundingMagnitude = roundingMagnitude;
	}

	public boolean isReverseEndian() {
		return reverseEndian;
	}

	public void setReverseEndian(boolean reverseEndian) {
		this.reverseEndian = reverseEndian;
	}

	@Override
	@XmlTransient
	public Long getDefaultValue() {
		return defaultValue;
	}

	@Override
	public Class<Long> getRawType() {
		return Long.class;
	}

	@Override
	public Class<String> getDisplayType() {
		return String.class;
	}

	@Override
	public Type getType() {
		return Type.NUMBER;
	}

	/**
	 * The range in display form, e.g. "0 - 64.255 s".
	 */
	@Override
	public StringBuffer appendDisplayString(IValueInfo info, StringBuffer sb) {
		sb.append(rawToDisplay(min)).append(" - ").append(rawToDisplay(max));
		final String unit = getDisplayUnit() == null ? "" : getDisplayUnit().format();
		return unit.length() == 0 ? sb : sb.append(' ').append(unit);
	}

	@Override
	@XmlTransient
	public String getDescription() {
		return appendDisplayString(null, new StringBuffer()).toString();
	}

	@Override
	public String getRawUnitString() {
		return getRawUnit() == null ? "" : getRawUnit().format();
	}

	/**
	 * The quantity in the raw unit.
	 */
	@Override
	public UnitValue rawToValue(Number raw) {
		return new UnitValue(raw.doubleValue() * resolution + offset, getRawUnit());
	}

	@Override
	public Long valueToRaw(UnitValue value) {
		final double d = getRawUnit() == null ? value.number : value.as(getRawUnit());
		return Math.round((d - offset) / resolution);
	}

	/**
	 * Converts from the raw unit to the display unit, the size of one raw step alike.
	 */
	private double[] toDisplay(double v, double step) {
		final IUnit r = getRawUnit();
		final IUnit d = getDisplayUnit();
		if (r != null && d != null && !r.equals(d)) {
			v = new UnitValue(v, r).as(d);
			step = d.scaleDeltaFromStandard(r.scaleDeltaToStandard(step));
		}
		return new double[] { v, step };
	}

	@Override
	public String rawToDisplay(Long raw) {
		if (raw == null) {
			return null;
		}
		final double[] vs = toDisplay(raw * resolution + offset, resolution);
		final int weight = roundingMagnitude != null ? roundingMagnitude
				: (int) Math.floor(Math.log10(Math.abs(vs[1])));
		return PrecisionRounder.roundByWeight(vs[0], weight);
	}

	/**
	 * Reads a number in the display unit; text that is not a number gives null.
	 */
	@Override
	public Long displayToRaw(String display) {
		double d;
		try {
			d = PrecisionRounder.parse(display.trim()).doubleValue();
		} catch (ParseException e) {
			return null;
		}
		final IUnit r = getRawUnit();
		final IUnit u = getDisplayUnit();
		if (r != null && u != null && !r.equals(u)) {
			d = new UnitValue(d, u).as(r);
		}
		return Math.round((d - offset) / resolution);
	}

	@Override
	public boolean isValidDisplayValue(String display) {
		final Long raw = display == null ? null : displayToRaw(display);
		return raw != null && raw >= min && raw <= max;
	}

	@Override
	public int marshalLength(Long raw, IValueInfo.ValueType type) {
		return type.getBitWidth();
	}

	/**
	 * Throws for a value outside min to max or outside what the type holds.
	 */
	@Override
	public void marshalRaw(Long raw, IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		if (raw == null || raw < min || raw > max || raw < type.getMinValue() || raw > type.getMaxValue()) {
			throw new MarshalException(raw + " is outside " + min + " to " + max);
		}
		long bits = type.isBcd() ? toBcd(raw) : raw;
		if (reverseEndian) {
			bits = reverseBytes(bits, type.getBitWidth());
		}
		writeBits(bits, type, buffer, bitOffset);
	}

	/**
	 * Throws for a value outside min to max, as J1939 marks a missing or failed value by one
	 * above the valid range.
	 */
	@Override
	public Long unmarshalRaw(IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException {
		final int width = type.getBitWidth();
		long bits = readBits(type, buffer, bitOffset);
		if (reverseEndian) {
			bits = reverseBytes(bits, width);
		}
		long raw;
		if (type.isBcd()) {
			raw = fromBcd(bits, width);
		} else if (type.isSigned() && width < 64) {
			raw = (bits << (64 - width)) >> (64 - width);
		} else {
			raw = bits;
		}
		if (raw < min || raw > max) {
			throw new MarshalException(raw + " is outside " + min + " to " + max);
		}
		return raw;
	}

	private static long reverseBytes(long bits, int width) {
		long r = 0;
		for (int i = 0; i < width / 8; i++) {
			r = (r << 8) | ((bits >>> (8 * i)) & 0xFF);
		}
		return r;
	}

	private static long toBcd(long v) {
		long bcd = 0;
		for (int shift = 0; v > 0; shift += 4, v /= 10) {
			bcd |= (v % 10) << shift;
		}
		return bcd;
	}

	private static long fromBcd(long bits, int width) throws MarshalException {
		long v = 0;
		for (int shift = width - 4; shift >= 0; shift -= 4) {
			final long digit = (bits >>> shift) & 0xF;
			if (digit > 9) {
				throw new MarshalException("Not a BCD digit: " + digit);
			}
			v = v * 10 + digit;
		}
		return v;
	}

}
