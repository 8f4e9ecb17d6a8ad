package com.torriza.vei.vehicle.elec;

import com.torriza.vei.permission.AccessLevel;

/**
 * A global that can be written back to the module. A set value stays dirty until it is
 * programmed or reset.
 */
public interface SParameter extends SGlobal {

	/**
	 * @return true when the value changed
	 */
	public boolean setValue(Object value);

	public boolean isDirty();

	public boolean resetDirty();

	public Object getOriginalValue();

	public boolean isResettable();

	public boolean isReadOnly();

	public boolean isWriteOnly();

	public Object getDefaultValue();

	/**
	 * Writes the value to the module.
	 * 
	 * @return true on success
	 */
	public boolean program();

	public void reset();

	public AccessLevel getReadAccessLevel();

	public AccessLevel getWriteAccessLevel();

	/**
	 * Asks the module for the value again.
	 */
	public Object getFreshValue();

}
