/*
 * Flashes and reports on an engine whose calibration spans two modules, NECM2 and IDM2, extending
 * the single-module IF3.6 feature. A four-entry software ID array is read once from the engine
 * flasher and cached. It feeds both the current calibration map and the product identification
 * number map. The latter, or a map supplied through the setter, is passed to UpgradeRules to
 * propose upgrades. flash takes such a proposal, programs NECM2 through the inherited engine
 * flasher and IDM2 through a lazily created IDM flasher, then cycles the key once.
 */
package itec.v.elec.engine.nav.j1708.feature;

import com.torriza.vei.gordon.DEngine;
import com.torriza.vei.gordon.EngineFlasher;
import com.torriza.vei.gordon.Flasher;
import com.torriza.vei.gordon.nav.IDMFlasher;
import com.torriza.vei.util.mem.MemoryFileReader;

import itec.util.ProgressListener;
import itec.v.elec.engine.UpgradeRules;
import itec.v.elec.engine.feature.FlashFeatureProductIdentificationNumberSetter;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.TorrizaEngine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class EcmIdmFlashFeature extends IF36FlashFeature
                                implements FlashFeatureProductIdentificationNumberSetter {
  private static final Logger logger = Logger.getLogger(EcmIdmFlashFeature.class);
  /**
   * Created on first use by getIDMFlasher and reused afterwards for programming and serial number
   * reads.
   */
  private IDMFlasher idmFlasher;
  /**
   * Null until first read or set. Once filled, getProductIdentificationNumberMap returns it
   * without reading the modules again, and the setter replaces it outright.
   */
  private Map<DEngine.ModuleType, String> productIdentificationNumberMap;

  public EcmIdmFlashFeature(TorrizaEngine engine) {
    super(engine);
  }

  private IDMFlasher getIDMFlasher() {
    if (idmFlasher == null) {
      // Builds the flasher on the same bus the engine uses, asking for the IDM2 module type, and
      // relies on the returned instance being an IDMFlasher for this cast.
      idmFlasher = (IDMFlasher)EngineFlasher.newInstance(getEngine().getBus(),
                                                     DEngine.ModuleType.IDM2);
    }

    return idmFlasher;
  }

  @Override
  public Map<DEngine.ModuleType, String> getCurrentCalibration() {
    TreeMap<DEngine.ModuleType,String> curCalibrationMap = new TreeMap<DEngine.ModuleType,String>();
    String[] curSwIds = getSoftwareIds();

    // Only a four-element array is used; a null array or any other length leaves the map empty.
    // For ids {a, b, c, d}, NECM2 maps to c and IDM2 to d.
    if ((curSwIds != null) && (curSwIds.length == 4)) {
      curCalibrationMap.put(DEngine.ModuleType.NECM2, curSwIds[2]);
      curCalibrationMap.put(DEngine.ModuleType.IDM2, curSwIds[3]);
    }

    return Collections.unmodifiableMap(curCalibrationMap);
  }

  public Map<DEngine.ModuleType, String> getProductIdentificationNumberMap() {
    //  The map is cached after the first read
    if (productIdentificationNumberMap == null) {
      TreeMap<DEngine.ModuleType,String> productIdMap = new TreeMap<DEngine.ModuleType,String>();
      String[] curSwIds = getSoftwareIds();

      // Indices 0 and 1 are used here, so ids {a, b, c, d} map NECM2 to a and IDM2 to b. A short
      // or missing array caches an empty map that is not read again.
      if ((curSwIds != null) && (curSwIds.length == 4)) {
        productIdMap.put(DEngine.ModuleType.NECM2, curSwIds[0]);
        productIdMap.put(DEngine.ModuleType.IDM2, curSwIds[1]);
      }

      productIdentificationNumberMap = Collections.unmodifiableMap(productIdMap);
    }

    return productIdentificationNumberMap;
  }

  @Override
  public Map<DEngine.ModuleType, String> getCalibrationUpdateProposed(String engineSerialNumber,
                                                              Map<DEngine.ModuleType, String> currentCalibration) {
    final ITorrizaEngine capturedEngine = getEngine();
    Map<DEngine.ModuleType, String> newCalibrationMap;

    // A missing or timed-out engine yields an empty proposal, which flash rejects with a
    // ProgrammingException.
    if ((capturedEngine != null) && (! capturedEngine.isTimedOut())) {
      newCalibrationMap = UpgradeRules.findEcmIdmUpgrade(engineSerialNumber,
                                                            currentCalibration,
                                                            getProductIdentificationNumberMap());
    }
    else {
      newCalibrationMap = new TreeMap<DEngine.ModuleType,String>();
    }

    return Collections.unmodifiableMap(newCalibrationMap);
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
    // A null or empty map is refused. A non-empty map holding neither module key passes this check
    // but programs nothing and skips the key cycle.
    if ((calibrationMap != null) && (calibrationMap.size() != 0)) {
      try {
        // NECM2 is programmed before IDM2, so if the first programming throws, the second module
        // is left untouched.
        if (calibrationMap.containsKey(DEngine.ModuleType.NECM2)) {
          String ecm2CalibrationUpgrade = calibrationMap.get(DEngine.ModuleType.NECM2);

          // An empty calibration name is rejected before any progress report or programming
          // starts, and this unchecked exception is not wrapped.
          if (ecm2CalibrationUpgrade.equals("")) {
            throw new IllegalArgumentException("Null upgradeCalibration in calibration map.");
          }

          pl.setProgress("ECM2: " + ecm2CalibrationUpgrade, 0.0);

          // An IOException from opening the calibration stream or from programming is turned into
          // a ProgrammingException below.
          InputStream streamForCal = UpgradeRules.getStreamForCal(ecm2CalibrationUpgrade);

          getEngineFlasher().program(pl, new MemoryFileReader(streamForCal));
        }

        if (calibrationMap.containsKey(DEngine.ModuleType.IDM2)) {
          String idmCalibrationUpgrade = calibrationMap.get(DEngine.ModuleType.IDM2);

          if (idmCalibrationUpgrade.equals("")) {
            throw new IllegalArgumentException("Null upgradeCalibration in calibration map.");
          }

          pl.setProgress("IDM2: " + idmCalibrationUpgrade, 0.0);
          getIDMFlasher().program(pl,
                                  new MemoryFileReader(UpgradeRules.getStreamForCal(idmCalibrationUpgrade)));
        }

        //  If either module was flashed, cycle the key
        if (calibrationMap.containsKey(DEngine.ModuleType.NECM2) ||
            calibrationMap.containsKey(DEngine.ModuleType.IDM2)) {
          // One key cycle covers both modules and runs only after every requested module has been
          // programmed.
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
    // Each step is followed by a three-second sleep, so a full cycle takes about six seconds. Any
    // exception, including an interrupted sleep, is only logged, so flash still returns normally.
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

  /**
   * Cached result of getSoftwareIds, kept for the life of this instance once a non-null array is
   * read.
   */
  private String[] softwareIds = null;

  private String[] getSoftwareIds() {
    // A null result is not cached, so the next call queries the engine flasher again.
    if (softwareIds == null) {
      //  Order:
      //   NECM2 PIN
      //   IDM2 PIN
      //   NECM2 calibration
      //   IDM2 calibration
      softwareIds = getEngineFlasher().getSoftwareIDs(DEngine.ModuleType.NECM2.name());
    }

    return softwareIds;
  }

  @Override
  public Map<DEngine.ModuleType,String> getModuleSerialNumbers() {
    TreeMap<DEngine.ModuleType,String> moduleSnoMap = new TreeMap<DEngine.ModuleType,String>();

    // Unlike the ID maps, serial numbers are read from both flashers on every call. The IDM read
    // creates that flasher if it does not exist yet.
    moduleSnoMap.put(DEngine.ModuleType.NECM2, getEngineFlasher().getSerialNumber());
    moduleSnoMap.put(DEngine.ModuleType.IDM2, getIDMFlasher().getSerialNumber());

    return Collections.unmodifiableMap(moduleSnoMap);
  }

  @Override
  public void setProductIdentificationNumberMap(
    Map<DEngine.ModuleType,String> productIdentificationNumberMap) {
    // The given map is wrapped as a read-only view, not copied, so later changes by the caller
    // show through. Because the getter only reads from the modules while the field is null, a set
    // map is returned from then on.
    this.productIdentificationNumberMap = Collections.unmodifiableMap(productIdentificationNumberMap);
  }
}
