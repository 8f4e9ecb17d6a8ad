package itec.v.elec.engine.nav.feature;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.ProgressListener;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.TorrizaEngine;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Flashing of a Torriza engine whose primary module is the one given. It reports the module's
 * calibration (the software id) and serial number; programming needs the flash back end
 * (com.torriza.vei.gordon), which is not part of this build, and fails.
 */
public class CDRIFFlashFeature implements EngineFlashFeature {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, CDRIFFlashFeature.class.getSimpleName());
		t.setDaemon(true);
		return t;
	});

	private final TorrizaEngine engine;
	private final DEngine.ModuleType moduleType;

	public CDRIFFlashFeature(TorrizaEngine engine, DEngine.ModuleType moduleType) {
		this.engine = engine;
		this.moduleType = moduleType;
	}

	public TorrizaEngine getEngine() {
		return engine;
	}

	@Override
	public Object readEngineState(ProgressListener pl, Collection<DEngine.ModuleType> pgnList) throws Flasher.ProgrammingException {
		throw new Flasher.ProgrammingException("No flash back end for " + moduleType);
	}

	@Override
	public boolean writeEngineState(ProgressListener pl, Object encryptedState) throws Flasher.ProgrammingException {
		throw new Flasher.ProgrammingException("No flash back end for " + moduleType);
	}

	@Override
	public void flash(KeyCycleMonitorFeature.CanCycleKey ckObj, ProgressListener pl, Map<DEngine.ModuleType, String> calFileMap)
			throws Flasher.ProgrammingException {
		throw new Flasher.ProgrammingException("No flash back end for " + moduleType);
	}

	@Override
	public Map<DEngine.ModuleType, String> getCalibrationUpdateProposed(String hardwareId, Map<DEngine.ModuleType, String> hardwareVersions) {
		return Collections.emptyMap();
	}

	@Override
	public Map<DEngine.ModuleType, String> getCurrentCalibration() {
		return single(engine.getSoftwareID());
	}

	@Override
	public Map<DEngine.ModuleType, String> getModuleSerialNumbers() {
		return single(engine.getECMSerialNumber());
	}

	private Map<DEngine.ModuleType, String> single(String value) {
		Map<DEngine.ModuleType, String> map = new EnumMap<DEngine.ModuleType, String>(DEngine.ModuleType.class);
		if (moduleType != null && value != null) {
			map.put(moduleType, value);
		}
		return map;
	}

	@Override
	public DEngine.ModuleType getPrimaryModuleType() {
		return moduleType;
	}

	@Override
	public boolean checkModuleSerialNumbers(Map<DEngine.ModuleType, String> moduleSerialNumbers) {
		return getModuleSerialNumbers().equals(moduleSerialNumbers);
	}

	/**
	 * Battery potential (SPN 168).
	 */
	@Override
	public SGlobal getBatteryVoltageGlobal() {
		return engine.getSSignalById(168);
	}

	@Override
	public <T> Future<T> runCommand(Callable<T> i) {
		return executor.submit(i);
	}
}
