package com.torriza.vei.vehicle.uom;

import java.util.List;

/**
 * Converts a value between its raw form R, as held on the bus, and its display form D, and
 * writes the raw form to bytes and reads it back. Bit offsets count from the least significant
 * bit of the first byte, as in J1939 fields.
 */
public interface IValidator<R, D> extends Cloneable {

	/**
	 * How a value is entered: as free text, as a number or by a choice from a list.
	 */
	public enum Type {
		TEXT, NUMBER, LIST
	}

	public StringBuffer appendDisplayString(IValueInfo info, StringBuffer sb);

	public IValidator<R, D> clone();

	public R displayToRaw(D display);

	public R getDefaultValue();

	public String getDescription();

	public Class<D> getDisplayType();

	public Class<R> getRawType();

	public Type getType();

	/**
	 * The choices of a list validator, or null.
	 */
	public List<? extends IValidator<Long, String>> getValidators();

	public boolean isValidDisplayValue(D display);

	/**
	 * The length in bits of the raw value as marshalled.
	 */
	public int marshalLength(R raw, IValueInfo.ValueType type) throws MarshalException;

	public void marshalRaw(R raw, IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException;

	public D rawToDisplay(R raw);

	public String rawToDisplayString(R raw);

	public R unmarshalRaw(IValueInfo.ValueType type, byte[] buffer, int bitOffset)
			throws MarshalException;

}
