package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.elec.engine.nav.j1939.specific.I783CalibrationDecoder.I783CalibrationName;

/**
 * A global of an i783 that only calibrations from the one given on hold: on an engine whose
 * software (the signal given) is an earlier or unknown calibration it has no value.
 */
public class I783CalCheckSyntheticSignal implements SGlobal {

	private final SGlobal global;
	private final SSignal software;
	private final I783CalibrationName calibration;

	public I783CalCheckSyntheticSignal(SGlobal global, SSignal software, I783CalibrationName calibration) {
		this.global = global;
		this.software = software;
		this.calibration = calibration;
	}

	private boolean isSupported() {
		return I783CalibrationDecoder.I783CalibrationFactory(software).compareTo(calibration) >= 0;
	}

	@Override
	public Object getValue() {
		return isSupported() ? global.getValue() : null;
	}

	@Override
	public Object getCachedValue() {
		return isSupported() ? global.getCachedValue() : null;
	}

	@Override
	public int getId() {
		return global.getId();
	}

	@Override
	public String getName() {
		return global.getName();
	}

	@Override
	public String getAbbreviation() {
		return global.getAbbreviation();
	}

	@Override
	public String getDescription() {
		return global.getDescription();
	}

	@Override
	public String getGroup() {
		return global.getGroup();
	}

	@Override
	public IValueInfo getValueInfo() {
		return global.getValueInfo();
	}

	@Override
	public boolean isReadError() {
		return global.isReadError();
	}

	@Override
	public String getReadErrorMessage() {
		return global.getReadErrorMessage();
	}

	@Override
	public boolean hasReadAccess(Access access) {
		return global.hasReadAccess(access);
	}

	@Override
	public boolean hasWriteAccess(Access access) {
		return false;
	}

	@Override
	public void clearListeners() {
		global.clearListeners();
	}

	@Override
	public void addChangeListener(IGlobal.Listener listener) {
		global.addChangeListener(listener);
	}

	@Override
	public void removeChangeListener(IGlobal.Listener listener) {
		global.removeChangeListener(listener);
	}

	@Override
	public void addUpdateListener(IGlobal.Listener listener) {
		global.addUpdateListener(listener);
	}

	@Override
	public void removeUpdateListener(IGlobal.Listener listener) {
		global.removeUpdateListener(listener);
	}
}
