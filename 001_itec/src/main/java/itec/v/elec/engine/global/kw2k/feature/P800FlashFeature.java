package itec.v.elec.engine.global.kw2k.feature;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.ProgressListener;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.global.kw2k.P800Engine;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Flashing of the P800. It reports the ECU's calibration and serial number; programming needs the
 * flash back end (com.torriza.vei.gordon), which is not part of this build, and fails.
 */
public class P800FlashFeature implements EngineFlashFeature {
	private static final Executor executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, P800FlashFeature.class.getSimpleName());
		t.setDaemon(true);
		return t;
	});

	private final P800Engine engine;

	public P800FlashFeature(P800Engine engine) {
		this.engine = engine;
	}

	@Override
	public Object readEngineState(ProgressListener pl, Collection<DEngine.ModuleType> pgnList) throws Flasher.ProgrammingException {
		throw new Flasher.ProgrammingException("No flash back end for the P800");
	}

	@Override
	public boolean writeEngineState(ProgressListener pl, Object encryptedState) throws Flasher.ProgrammingException {
		throw new Flasher.ProgrammingException("No flash back end for the P800");
	}

	@Override
	public void flash(KeyCycleMonitorFeature.CanCycleKey ckObj, ProgressListener pl, Map<DEngine.ModuleType, String> calFileMap)
			throws Flasher.ProgrammingException {
		throw new Flasher.ProgrammingException("No flash back end for the P800");
	}

	@Override
	public Map<DEngine.ModuleType, String> getCalibrationUpdateProposed(String hardwareId, Map<DEngine.ModuleType, String> hardwareVersions) {
		return Collections.emptyMap();
	}

	@Override
	public Map<DEngine.ModuleType, String> getCurrentCalibration() {
		return single(engine.isTimedOut() ? null : engine.getCalVersion());
	}

	@Override
	public Map<DEngine.ModuleType, String> getModuleSerialNumbers() {
		final String[] serialNumber = new String[1];
		if (engine.isTimedOut())
			return single(null);
		engine.runInsideScheduler(new Runnable() {
			public void run() {
				serialNumber[0] = engine.getECMSerialNumber();
			}
		});
		return single(serialNumber[0]);
	}

	private Map<DEngine.ModuleType, String> single(String value) {
		Map<DEngine.ModuleType, String> map = new EnumMap<DEngine.ModuleType, String>(DEngine.ModuleType.class);
		if (getPrimaryModuleType() != null && value != null) {
			map.put(getPrimaryModuleType(), value);
		}
		return map;
	}

	@Override
	public DEngine.ModuleType getPrimaryModuleType() {
		Engines e = Engines.find(engine.getDataEngine());
		return e == null ? null : e.getPrimaryModuleType();
	}

	@Override
	public boolean checkModuleSerialNumbers(Map<DEngine.ModuleType, String> moduleSerialNumbers) {
		return getModuleSerialNumbers().equals(moduleSerialNumbers);
	}

	/**
	 * The P800's data holds no battery voltage.
	 */
	@Override
	public SGlobal getBatteryVoltageGlobal() {
		return null;
	}

	/**
	 * Runs the command on the engine's scheduler thread, where its requests must run; once the
	 * engine has timed out and its scheduler stopped, on this feature's own thread.
	 */
	@Override
	public <T> Future<T> runCommand(Callable<T> i) {
		final FutureTask<T> task = new FutureTask<T>(i);
		executor.execute(new Runnable() {
			public void run() {
				if (engine.isTimedOut())
					task.run();
				else
					engine.runInsideScheduler(task);
			}
		});
		return task;
	}
}
