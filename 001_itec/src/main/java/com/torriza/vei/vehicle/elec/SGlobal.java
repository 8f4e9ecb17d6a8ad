package com.torriza.vei.vehicle.elec;

import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.uom.IValueInfo;

/**
 * A global of an engine or module, with its value description and access rules.
 */
public interface SGlobal extends IGlobal {

	public String getAbbreviation();

	public String getDescription();

	public String getGroup();

	/**
	 * The last value read, without asking the module again.
	 */
	public Object getCachedValue();

	public IValueInfo getValueInfo();

	public boolean isReadError();

	public String getReadErrorMessage();

	public boolean hasReadAccess(Access access);

	public boolean hasWriteAccess(Access access);

	public void clearListeners();

}
