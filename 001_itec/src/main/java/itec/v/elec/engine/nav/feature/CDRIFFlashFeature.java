package itec.v.elec.engine.nav.feature;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.EngineFlasher;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.gordon.nav.NavFlasher;
import com.torriza.vei.gordon.nav.NavParameter;
import com.torriza.vei.util.mem.MemoryFileReader;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.util.ProgressListener;
import itec.v.elec.engine.UpgradeRules;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.ITorrizaParameter;
import itec.v.elec.engine.nav.TorrizaEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Flashing of a Torriza engine whose primary module is the one given: the calibration comes from
 * UpgradeRules and goes into the module through its flasher (com.torriza.vei.gordon), which also
 * saves and restores the engine's parameters around it.
 */
public class CDRIFFlashFeature implements EngineFlashFeature {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, CDRIFFlashFeature.class.getSimpleName());
		t.setDaemon(true);
		return t;
	});

	private final TorrizaEngine engine;
	private final DEngine.ModuleType moduleType;
	private NavFlasher engineFlasher;

	public CDRIFFlashFeature(TorrizaEngine engine, DEngine.ModuleType moduleType) {
		this.engine = engine;
		this.moduleType = moduleType;
	}

	public TorrizaEngine getEngine() {
		return engine;
	}

	/**
	 * The flasher of the primary module; its state is the engine's parameters that can be read and
	 * written.
	 */
	protected NavFlasher getEngineFlasher() {
		if (engineFlasher == null) {
			engineFlasher = (NavFlasher) EngineFlasher.newInstance(engine.getBus(), moduleType);
			engineFlasher.setEraseRequestTimeout(getEraseRequestTimeout());
			List<NavParameter> parameters = new ArrayList<NavParameter>();
			for (SParameter p : engine.getParameters()) {
				if (p instanceof ITorrizaParameter && !p.isReadOnly() && !p.isWriteOnly()) {
					parameters.add(new NavParameter(((ITorrizaParameter) p).getBlock(), ((ITorrizaParameter) p).getLevel(), null));
				}
			}
			engineFlasher.setParameters(parameters);
		}
		return engineFlasher;
	}

	/**
	 * @return how long the module may take to erase its memory, in ms
	 */
	protected int getEraseRequestTimeout() {
		return 20000;
	}

	@Override
	public Object readEngineState(ProgressListener pl, Collection<DEngine.ModuleType> pgnList) throws Flasher.ProgrammingException {
		return pgnList.contains(moduleType) ? getEngineFlasher().readState(pl) : new ArrayList<NavParameter>();
	}

	@Override
	public boolean writeEngineState(ProgressListener pl, Object encryptedState) throws Flasher.ProgrammingException {
		if (!(encryptedState instanceof List<?>)) {
			throw new IllegalArgumentException("Passed state is not a List<?>");
		}
		List<NavParameter> parameters = new ArrayList<NavParameter>();
		for (Object o : (List<?>) encryptedState) {
			if (o instanceof NavParameter) {
				parameters.add((NavParameter) o);
			}
		}
		if (parameters.isEmpty()) {
			return false;
		}
		getEngineFlasher().writeState(pl, parameters);
		return true;
	}

	@Override
	public void flash(KeyCycleMonitorFeature.CanCycleKey ckObj, ProgressListener pl, Map<DEngine.ModuleType, String> calFileMap)
			throws Flasher.ProgrammingException {
		if (calFileMap == null || calFileMap.isEmpty()) {
			throw new Flasher.ProgrammingException("No new calibration to program.");
		}
		String cal = calFileMap.get(moduleType);
		if (cal == null) {
			return;
		}
		if (cal.equals("")) {
			throw new IllegalArgumentException("Bad in calibration map.");
		}
		try {
			pl.setProgress(moduleType + ": " + cal, 0.0);
			getEngineFlasher().program(pl, new MemoryFileReader(UpgradeRules.getStreamForCal(cal)));
		} catch (IOException e) {
			throw new Flasher.ProgrammingException(e);
		}
	}

	@Override
	public Map<DEngine.ModuleType, String> getCalibrationUpdateProposed(String hardwareId, Map<DEngine.ModuleType, String> hardwareVersions) {
		Map<DEngine.ModuleType, String> proposed = new TreeMap<DEngine.ModuleType, String>();
		String cal = UpgradeRules.findNewCal(hardwareId, hardwareVersions.get(moduleType));
		if (cal != null) {
			proposed.put(moduleType, cal);
		}
		return Collections.unmodifiableMap(proposed);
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
