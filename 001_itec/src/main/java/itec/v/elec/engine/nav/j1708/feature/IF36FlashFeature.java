/*
 * Specializes the CDRIF flash feature for the IF3.6 engine. The primary module type is looked up
 * from the engine's data engine at construction and again at each flash. flash programs only that
 * one module from the calibration map and then cycles the key. getBatteryVoltageGlobal returns a
 * signal fetched from the engine by a fixed id.
 */
package itec.v.elec.engine.nav.j1708.feature;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.util.MemoryNavFileReader;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.ProgressListener;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.UpgradeRules;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.feature.CDRIFFlashFeature;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class specializes {@link CDRIFFlashFeature} for the IF3.6 engine.
 */
public class IF36FlashFeature extends CDRIFFlashFeature {
  private final static Logger logger = Logger.getLogger(IF36FlashFeature.class);

  /**
   * Kept alongside the superclass so flash can resolve the primary module type again.
   */
  private final TorrizaEngine engine;

  public IF36FlashFeature(TorrizaEngine engine) {
    super(engine, Engines.find(engine.getDataEngine()).getPrimaryModuleType());

    this.engine = engine;
  }

  /**
   * Holds the last signal fetched; it is returned unchanged, possibly null, when no engine is
   * present.
   */
  private SGlobal batteryVoltageGlobal = null;

  @Override
  public SGlobal getBatteryVoltageGlobal() {
    final ITorrizaEngine capturedEngine = getEngine();
    
    if (capturedEngine != null) {
      // Fetched again on every call while an engine is present, replacing the cached value.
      batteryVoltageGlobal = capturedEngine.getSSignalById(116800);
    }
    
    return batteryVoltageGlobal;
  }
  
  /**
   * Flashes the engine with the specified calibrationMap.
   * @param canCycleKey - cycles the key when necessary for this procedure
   * @param pl - the ProgressListener that receives flashing progress
   * @param calibrationMap - calibrationMap as returned from
   *                         <code>getCalibrationUpdateProposed</code>
   * @throws Flasher.ProgrammingException
   */
  @Override
  public void flash(KeyCycleMonitorFeature.CanCycleKey canCycleKey,
                    ProgressListener pl,
                    Map<DEngine.ModuleType,String> calibrationMap) throws Flasher.ProgrammingException {
    if ((calibrationMap != null) && (calibrationMap.size() != 0)) {
      try {
        // Resolved the same way as in the constructor, so the calibration map must be keyed by
        // this type for anything to be flashed.
        final DEngine.ModuleType moduleType = Engines.find(engine.getDataEngine()).getPrimaryModuleType();
        
        // A non-empty map without this key passes the earlier check but programs nothing and does
        // not cycle the key.
        if (calibrationMap.containsKey(moduleType)) {
          String calibrationUpgrade = calibrationMap.get(moduleType);

          if (calibrationUpgrade.equals("")) {
            throw new IllegalArgumentException("Null upgradeCalibration in calibration map.");
          }

          pl.setProgress("ECM: " + calibrationUpgrade, 0.0);
          getEngineFlasher().program(pl,
                                     new MemoryNavFileReader(UpgradeRules.getStreamForCal(calibrationUpgrade)));
          
          // The key is cycled only after programming returns; a thrown programming error skips it.
          keyCycleWithExtraTimeouts(canCycleKey);
        }
      }
      catch (IOException e) {
        throw new Flasher.ProgrammingException(e);
      }
    }
    else {
      throw new Flasher.ProgrammingException("No new calibration to program.");
    }
  }

  //  Cycles the key off and on, waiting after each step
  private void keyCycleWithExtraTimeouts(KeyCycleMonitorFeature.CanCycleKey canCycleKey) {
    // Off, three seconds, on, three seconds. Any exception is logged as a warning and not
    // rethrown, so flash completes even if the key cycle fails.
    try {
      canCycleKey.keyCycle(false);
      Thread.sleep(3000);
      canCycleKey.keyCycle(true);
      Thread.sleep(3000);
    }
    catch (Exception e) {
      logger.warn(e);
    }
    
  }
}
