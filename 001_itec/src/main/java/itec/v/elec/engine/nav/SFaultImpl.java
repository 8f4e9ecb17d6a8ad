package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SFault;

import itec.v.elec.engine.HasDiagnosticTroubleCode;

/**
 * What every fault of a Torriza engine keeps: the module that reports it and its last status.
 */
public abstract class SFaultImpl implements SFault, HasDiagnosticTroubleCode {
	private int moduleAddress;

	protected FaultStatus faultStatus;

	@Override
	public int getModuleAddress() {
		return moduleAddress;
	}

	public void setModuleAddress(int moduleAddress) {
		this.moduleAddress = moduleAddress;
	}

	@Override
	public String getDtcAsString() {
		return String.valueOf(getDtc());
	}
}
