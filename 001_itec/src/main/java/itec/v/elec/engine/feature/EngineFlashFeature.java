package itec.v.elec.engine.feature;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface EngineFlashFeature extends EngineFeature {
	/**
	 * Runs programming operation to pull and decrypt data from ecu
	 * 
	 * @param pl
	 *            progress listener
	 * @param pgnList
	 *            modules to read
	 * @return encrypted ecu data (input to data parser)
	 */
	Object readEngineState(ProgressListener pl, Collection<DEngine.ModuleType> pgnList)
			throws Flasher.ProgrammingException;

	/**
	 * Runs programming operation to write data to the ecu
	 * 
	 * @param pl
	 *            progress listener
	 * @param encryptedState
	 *            unmodified state pulled from the ecu
	 * @return current status, true if worked false if error
	 */
	boolean writeEngineState(ProgressListener pl, Object encryptedState)
			throws Flasher.ProgrammingException;
	

	/**
	 * Writes the calibration file given for each module type in calFileMap. ckObj is the callback
	 * the operation can use to ask for an ignition key cycle.
	 */
	void flash(KeyCycleMonitorFeature.CanCycleKey ckObj, ProgressListener pl,
			Map<DEngine.ModuleType, String> calFileMap) throws Flasher.ProgrammingException;

	/**
	 * Proposes a calibration per module type from the hardware id and the versions the modules
	 * report now.
	 */
	Map<DEngine.ModuleType, String> getCalibrationUpdateProposed(String hardwareId,
			Map<DEngine.ModuleType, String> hardwareVersions);

	/**
	 * Provides the current calibration versions for the engine, each key value
	 * pair contains represents a module type and calibration version
	 * 
	 * @return current calibration for the engine
	 */
	Map<DEngine.ModuleType, String> getCurrentCalibration();

	Map<DEngine.ModuleType, String> getModuleSerialNumbers();

	DEngine.ModuleType getPrimaryModuleType();

	boolean checkModuleSerialNumbers(Map<DEngine.ModuleType, String> moduleSerialNumbers);

	SGlobal getBatteryVoltageGlobal();
	
	/**
	 * Callers get the result, or the exception the callable threw, through Future.get().
	 */
	public <T> Future<T> runCommand(Callable<T> i);

}
