/*
 * Flash feature that handles the S4I61 ECM together with the DCU. It reports calibrations and
 * serial numbers for both modules and proposes upgrades, where the DCU calibration depends on the
 * current or proposed ECM calibration. It programs the ECM first and then the DCU, each from the
 * stream returned for its calibration name. The DCU flasher is created from the engine's bus on
 * first use and reused after that.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.EngineFlasher;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.gordon.nav.DCUFlasher;
import com.torriza.vei.gordon.nav.NavParameter;
import com.torriza.vei.util.mem.MemoryFileReader;

import itec.util.ProgressListener;
import itec.v.elec.engine.UpgradeRules;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.feature.CDRIFFlashFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class I367FlashFeature extends CDRIFFlashFeature {

	/**
	 * Bound to whatever bus the engine has when it is first needed, and kept from then on.
	 */
	private DCUFlasher dcuFlasher;

	public I367FlashFeature(TorrizaEngine ne) {
		super(ne, DEngine.ModuleType.S4I61);
	}

	private DCUFlasher getDcuFlasher() {
		if (dcuFlasher == null) // Cache the result if possible.
			dcuFlasher = (DCUFlasher) EngineFlasher.newInstance(getEngine().getBus(), DEngine.ModuleType.DCU);
		return dcuFlasher;
	}

	@Override
	public Map<DEngine.ModuleType, String> getCurrentCalibration() {
		// Copies the parent's map to add the DCU software ID; callers get a read-only view.
		Map<DEngine.ModuleType, String> currentCalibration = new HashMap<>(super.getCurrentCalibration());
		currentCalibration.put(DEngine.ModuleType.DCU, getDcuFlasher().getSoftwareID());
		return Collections.unmodifiableMap(currentCalibration);
	}

	@Override
	public Map<DEngine.ModuleType, String> getCalibrationUpdateProposed(String engineSerialNumber,
			Map<DEngine.ModuleType, String> currentCalibration) {
		// Sorted by module type. It stays empty, so nothing is proposed, unless the current map
		// has an S4I61 entry.
		Map<DEngine.ModuleType, String> calUpdateMap = new TreeMap<>();
		if (currentCalibration.containsKey(DEngine.ModuleType.S4I61)) { // There is S4I61 calibration

			// Check for ECU and DCU dependencies
			String curEcmCal = currentCalibration.get(DEngine.ModuleType.S4I61);
			// Only the first 8 characters of the current ECM value are used for the lookup. A
			// value shorter than 8 characters makes substring throw.
			String newEcmCal = itec.v.elec.engine.UpgradeRules.findNewCal(engineSerialNumber, curEcmCal.substring(0, 8));
			if (newEcmCal != null) // Found new ECM calibration
				calUpdateMap.put(DEngine.ModuleType.S4I61, newEcmCal);
			String curDcuCal = currentCalibration.get(DEngine.ModuleType.DCU);
			// If ECM "X" upgrades to "Y", the DCU dependency is found for "Y". With no ECM upgrade
			// it is found for the full, untruncated current ECM value. A proposed DCU calibration
			// equal to the current one is not added.
			String newDcuCal = itec.v.elec.engine.UpgradeRules.findDependentCal(newEcmCal == null ? curEcmCal : newEcmCal); // Test
																															// with
																															// current
																															// or
																															// proposed
																															// ECM
																															// calibration.
			if (newDcuCal != null && (curDcuCal == null || !curDcuCal.equals(newDcuCal))) // Don't
																							// update
																							// duplicate
																							// DCU
																							// calibrations.
				calUpdateMap.put(DEngine.ModuleType.DCU, newDcuCal);
		}

		return Collections.unmodifiableMap(calUpdateMap);
	}

	@Override
	public void flash(KeyCycleMonitorFeature.CanCycleKey canCycleKey, ProgressListener pl, Map<DEngine.ModuleType, String> calibrationMap)
			throws Flasher.ProgrammingException {

		// Null or empty maps are rejected before any module is touched.
		if (calibrationMap == null || calibrationMap.size() == 0)
			throw new Flasher.ProgrammingException("No new calibration to program.");

		try {
			// The ECM is programmed before the DCU. If the ECM step throws, the DCU is not
			// flashed.
			if (calibrationMap.containsKey(DEngine.ModuleType.S4I61)) {
				// ECM calibration exists
				String i367CalibrationUpgrade = calibrationMap.get(DEngine.ModuleType.S4I61);
				// An empty name raises IllegalArgumentException, which is not caught below and so
				// is not turned into a ProgrammingException.
				if (i367CalibrationUpgrade.equals(""))
					throw new IllegalArgumentException("Bad in calibration map.");
				// Progress restarts at 0 with a label naming the module and calibration.
				pl.setProgress("ECM: " + i367CalibrationUpgrade, 0.0);
				getEngineFlasher().program(pl, new MemoryFileReader(UpgradeRules.getStreamForCal(i367CalibrationUpgrade)));
			}
			if (calibrationMap.containsKey(DEngine.ModuleType.DCU)) {
				// DCU calibration exists
				String dcuCalibrationUpgrade = calibrationMap.get(DEngine.ModuleType.DCU);
				if (dcuCalibrationUpgrade.equals(""))
					throw new IllegalArgumentException("Bad in calibration map.");
				pl.setProgress("DCU: " + dcuCalibrationUpgrade, 0.0);
				getDcuFlasher().program(pl, new MemoryFileReader(UpgradeRules.getStreamForCal(dcuCalibrationUpgrade)));
			}

		} catch (IOException e) {
			// IOExceptions from opening the calibration stream or from programming are rethrown
			// keeping only their message.
			throw new Flasher.ProgrammingException(e.getMessage());
		}
	}

	@Override
	public Object readEngineState(ProgressListener pl, Collection<DEngine.ModuleType> moduleTypes) throws Flasher.ProgrammingException {

		List<NavParameter> stateVariables = new ArrayList<>();
		// Only the S4I61 state is read. Requests that leave it out get an empty list.
		if (moduleTypes.contains(DEngine.ModuleType.S4I61)) {
			stateVariables = getEngineFlasher().readState(pl);
		}
		return stateVariables;
	}

	@Override
	public Map<DEngine.ModuleType, String> getModuleSerialNumbers() {
		// Collect serial numbers for modules.
		Map<DEngine.ModuleType, String> moduleIdMap = new HashMap<>(super.getModuleSerialNumbers());

		// The DCU entry is added only when a serial number is returned; otherwise the map holds
		// only the parent's entries.
		String dcuModuleId = getDcuFlasher().getSerialNumber();
		if (dcuModuleId != null)
			moduleIdMap.put(DEngine.ModuleType.DCU, dcuModuleId);

		return Collections.unmodifiableMap(moduleIdMap);
	}

	protected int getEraseRequestTimeout() {
		return 50000;
	}
}
