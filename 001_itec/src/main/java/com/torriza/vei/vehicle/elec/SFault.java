package com.torriza.vei.vehicle.elec;

/**
 * A diagnostic trouble code reported by a module: what failed (SPN), how (FMI) and when.
 */
public interface SFault {

	public enum FaultStatus {
		ACTIVE, PREVIOUSLY_ACTIVE, PENDING, PENDING_PREVIOUSLY_ACTIVE, HEALING, INACTIVE, PERMANENT_ERASED
	}

	public int getId();

	public String getMessage();

	public int getWhat();

	public int getHow();

	public long getWhen();

	public int getOccurrenceCount();

	public int getModuleAddress();

	public String getModuleName();

	public FaultStatus getFaultStatus();

	public boolean isSameType(SFault fault);

}
