/*
 * Adapts a DKWP2KFault to SFault: its SPN serves as what, its FMI as how, its code as the DTC
 * string and its description as the message. Id, DTC number, module address and time are 0, module
 * name is null and occurrence count is 1. A freeze frame may be attached after construction and is
 * present exactly when set.
 */
package itec.v.elec.engine.global;

import com.torriza.vei.vehicle.elec.SFault;

import itec.v.elec.engine.HasDiagnosticTroubleCode;
import itec.v.elec.engine.IFreezeFrameFault;
import itec.v.elec.kwp2k.DKWP2KFault;

public class SISO15765Fault implements SFault, HasDiagnosticTroubleCode, IFreezeFrameFault {

	public SISO15765Fault(DKWP2KFault faultData, FaultStatus status) {
		super();
		this.faultData = faultData;
		this.faultStatus = status;
	}

	/**
	 * Defaults status to ACTIVE.
	 */
	public SISO15765Fault(DKWP2KFault faultData) {
		this(faultData, FaultStatus.ACTIVE);
	}

	private final DKWP2KFault faultData;
	private final FaultStatus faultStatus;

	@Override
	public FaultStatus getFaultStatus() {
		return faultStatus;
	}

	@Override
	public int getHow() {
		return this.faultData.getFmi();
	}

	@Override
	public int getId() {
		// Placeholder value
		return 0;
	}

	@Override
	public String getMessage() {
		return this.faultData.getDescription();
	}

	@Override
	public int getModuleAddress() {
		return 0;
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public int getOccurrenceCount() {
		return 1;
	}

	@Override
	public int getWhat() {
		return this.faultData.getSpn();
	}

	@Override
	public long getWhen() {
		return 0;
	}

	@Override
	public boolean isSameType(SFault fault) {
		if (!SISO15765Fault.class.isInstance(fault)) {
			return false;
		}
		// Relies on DKWP2KFault.equals, unlike equals below, which compares only code, SPN and
		// FMI.
		if (((SISO15765Fault) fault).faultData.equals(this.faultData)) {
			return true;
		}
		return false;
	}

	@Override
	public int getDtc() {
		return 0;
	}

	@Override
	public String getDtcAsString() {
		return this.faultData.getCode();
	}

	/**
	 * Null until setFreezeFrameInformation is called; hasFreezeFrame tests exactly that.
	 */
	private IFreezeFrameFault.FreezeFrameInformation freezeFrameInformation;

	public void setFreezeFrameInformation(IFreezeFrameFault.FreezeFrameInformation ffi) {
		this.freezeFrameInformation = ffi;
	}

	@Override
	public boolean hasFreezeFrame() {
		return (this.freezeFrameInformation != null);
	}

	@Override
	public FreezeFrameInformation getFaultFreezeFrameInformation() {
		return freezeFrameInformation;
	}

	/**
	 * Status and freeze frame are ignored; hashCode XORs the same three fields, so equal faults
	 * hash alike.
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof SISO15765Fault) {
			SISO15765Fault otherFault = (SISO15765Fault) object;
			return otherFault.getDtcAsString().equals(getDtcAsString()) &&
					otherFault.getWhat() == getWhat() &&
					otherFault.getHow() == getHow();
		}

		return false;
	}
	
	@Override
	public int hashCode() {
		return getDtcAsString().hashCode() ^
			getWhat() ^ getHow();
	}
}
