/*
 * Flashes, reads, and restores two modules on one engine bus. The ECM (EDC17) goes through the
 * inherited engine flasher, and the ACM goes through a UDS flasher that is created on first use.
 * The calibration, update proposal, and serial number methods take the inherited ECM results and
 * add ACM data to them. Flashing programs the ECM first, then key cycles, then programs the ACM,
 * then key cycles again. readEngineState returns one mixed list of ECM and ACM parameters, and
 * writeEngineState splits that list back apart by parameter type.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.gordon.DEngine.ModuleType;
import com.torriza.vei.gordon.EngineFlasher;
import com.torriza.vei.gordon.EngineFlasher.Parameter;
import com.torriza.vei.gordon.Flasher.ProgrammingException;
import com.torriza.vei.gordon.mwm.KWP2kState;
import com.torriza.vei.gordon.mwm.MWMParameter;
import com.torriza.vei.gordon.mwm.UDSFlasher;
import com.torriza.vei.gordon.nav.NavParameter;
import com.torriza.vei.util.mem.MemoryFileReader;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.util.ProgressListener;
import itec.v.elec.engine.UpgradeRules;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature.CanCycleKey;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.feature.CDRIFFlashFeature;
import itec.v.elec.engine.nav.odx.SODXSParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class B718FlashFeature extends CDRIFFlashFeature {

	 private static final Logger logger = Logger.getLogger(B718FlashFeature.class);
	 /**
	  * Created by getAcmFlasher the first time it is needed and reused by every later ACM call.
	  */
	 private UDSFlasher acmFlasher;
	 /**
	  * These two DIDs are used only when the ACM cannot be reached while reading state; the VIN
	  * and manufacturer are then stored under them as fallback parameters.
	  */
	 static final int VIN_DID = 0x22b8;
	 static final int MANUFACTURER_DID = 0x22b1;
	 
	public B718FlashFeature(TorrizaEngine engine) {
		super(engine, ModuleType.EDC17);
	}

	private UDSFlasher getAcmFlasher() {
        if (acmFlasher == null) {
            acmFlasher = (UDSFlasher)EngineFlasher.newInstance(getEngine().getBus(), ModuleType.ACM);
        }
        return acmFlasher;
    }

	 @Override
	    public Map<ModuleType, String> getCurrentCalibration() {
	    	// Copies the inherited map into a HashMap so the ACM entry can be added. The result is
	    	// wrapped as unmodifiable.
	    	Map<ModuleType, String> currentCalibration = new HashMap<ModuleType, String>(super.getCurrentCalibration());
	    	String currentAcmCalibration = getAcmFlasher().getSoftwareID();
	    	
	    	//Only add the ACM calibration if it could be read
	    	if(currentAcmCalibration != null) {
	    		currentCalibration.put(ModuleType.ACM, currentAcmCalibration);
	    	}
	    	return Collections.unmodifiableMap(currentCalibration);        			   
	    }

	    @Override
	    public Map<ModuleType, String> getCalibrationUpdateProposed(String engineSerialNumber, Map<ModuleType, String> currentCalibration) {
	        final Map<ModuleType, String> calUpdateMap = new TreeMap<ModuleType, String>();
	        
	        //handle ecm cals
	        if (currentCalibration.containsKey(ModuleType.EDC17)) {
	            final String curEcmCal = currentCalibration.get(ModuleType.EDC17);
	            final String newEcmCal = UpgradeRules.findNewCal(engineSerialNumber, curEcmCal);
	            	
	            if (newEcmCal != null) {
                    calUpdateMap.put(ModuleType.EDC17, newEcmCal);
                }
	            
	            //handle acm cals
	            final String curAcmCal = currentCalibration.get(ModuleType.ACM);
	            // The ACM calibration is looked up from whichever ECM calibration will be on the
	            // engine afterwards. For example, if current ECM "A" upgrades to "B", the
	            // dependent of "B" is used; if no ECM update is found, the dependent of "A" is
	            // used.
	            final String newAcmCal = UpgradeRules.findDependentCal(newEcmCal == null ? curEcmCal : newEcmCal);
	            // The ACM is proposed when its current calibration could not be read (null) or
	            // differs from the dependent one; an equal value is left out.
	            if (newAcmCal != null && (curAcmCal == null || !curAcmCal.equals(newAcmCal))) {
	                    calUpdateMap.put(ModuleType.ACM, newAcmCal);
	            }
	        }
            
	        return Collections.unmodifiableMap(calUpdateMap);
	    }
	    

	    @Override
	    public void flash(CanCycleKey canCycleKey, ProgressListener progressListener, Map<ModuleType, String> calibrationMap) throws ProgrammingException {
	        if (calibrationMap == null || calibrationMap.size() == 0) {
	            throw new ProgrammingException("No new calibration to program.");
	        }
	        
	        try {
	        	if (calibrationMap.containsKey(ModuleType.EDC17)) {
	                final String edc17CalibrationUpgrade = calibrationMap.get(ModuleType.EDC17);
	                // An empty calibration name is rejected with IllegalArgumentException. It is
	                // not an IOException, so it passes through the catch below without being
	                // wrapped.
	                if (edc17CalibrationUpgrade.equals("")) throw new IllegalArgumentException("Bad in calibration map.");
	                progressListener.setProgress("ECM: " + edc17CalibrationUpgrade, 0);
	                getEngineFlasher().program(progressListener, new MemoryFileReader(UpgradeRules.getStreamForCal(edc17CalibrationUpgrade)));
	            }
	        if (calibrationMap.containsKey(ModuleType.ACM)) {
	                // The key cycle before the ACM flash runs whether or not the ECM was just
	                // programmed.
	                keyCycleWithExtraTimeouts(canCycleKey);
	                
	                final String acmCalibrationUpgrade = calibrationMap.get(ModuleType.ACM);
	                if (acmCalibrationUpgrade.equals("")) {
	                    throw new IllegalArgumentException("Bad in calibration map.");
	                }
	                
	                // The ACM name is trimmed both for the progress label and for the stream
	                // lookup, while the ECM name is used as given.
	                progressListener.setProgress("ACM: "+acmCalibrationUpgrade.trim(), 0);
	                getAcmFlasher().program(progressListener, new MemoryFileReader(UpgradeRules.getStreamForCal(acmCalibrationUpgrade.trim())));

	        }
	        
	        // A final key cycle follows any flash. A map holding only other module types programs
	        // nothing and skips it.
	        if(calibrationMap.containsKey(ModuleType.EDC17) || calibrationMap.containsKey(ModuleType.ACM)) {
	            keyCycleWithExtraTimeouts(canCycleKey);
	        }
	        
	        
	        }catch (IOException e) {
	            // Failures opening the calibration stream or programming are wrapped so callers
	            // see only ProgrammingException.
	            throw new ProgrammingException(e);
	        }
	    }
	    /**
	     * Powers off, waits 10 s, powers on, and waits another 10 s, so each call blocks for at
	     * least 20 s. Any exception, including an interrupt during sleep, is only logged, so
	     * flashing carries on.
	     */
	    private void keyCycleWithExtraTimeouts(CanCycleKey canCycleKey) {
            try
            {
                canCycleKey.keyCycle(false);
                Thread.sleep(10000);
                canCycleKey.keyCycle(true);
                Thread.sleep(10000);
            }
            catch (Exception e)
            {
                logger.warn(e);
            }
	    }
	    
	    @SuppressWarnings("unchecked")
		@Override
		public Object readEngineState(ProgressListener progressListener, Collection<ModuleType> moduleTypes) throws ProgrammingException {
			// Returned as a plain Object; writeEngineState expects this list back and sorts
			// entries by their class.
			final List<Parameter> stateVariables = new ArrayList<Parameter>();
			
			if(moduleTypes.contains(ModuleType.EDC17)) {
				// ECM parameters are placed before any ACM parameters.
				final List<NavParameter> ecmStateVariables = getEngineFlasher().readState(progressListener);
				for(NavParameter navParameter: ecmStateVariables) {
					stateVariables.add(navParameter);
				}
			}
			
			// read the state from the engine
	        ITorrizaEngine capturedEngine = getEngine();
	        
	        // ACM state is read only when an engine is present and ACM was requested.
	        if (capturedEngine != null && moduleTypes.contains(ModuleType.ACM)){
	            // fetch the parameters that are specified in the list from the engine.
	            ArrayList<MWMParameter> acmParameters = new ArrayList<MWMParameter>();
		
	            // Ensure we can communicate with the ACM before attempting to read parameters
	            // in case the ACM has been replaced
	            if (getAcmFlasher().getSerialNumber() != null && getAcmFlasher().getSoftwareID() != null){
	                // Only parameters that are both readable and writable are collected. Each is
	                // added by DID with a null value, to be filled in by readState.
	                Collection<? extends SParameter> parms = capturedEngine.getParameters();
	                for (SParameter parameter : parms) {
	                    if ((parameter instanceof SODXSParameter)){
	                        if (!parameter.isReadOnly() && !parameter.isWriteOnly()){
	                            acmParameters.add(new MWMParameter(((SODXSParameter)parameter).getDid(), null));
	                        }
	                    }
	                }			
	                // The DID list must be set on the flasher before readState, which reads
	                // exactly those parameters.
	                getAcmFlasher().setParameters(acmParameters);
	                List<MWMParameter> acmStateVariables = getAcmFlasher().readState(progressListener).parameters;		
	                for(MWMParameter mwmParameter: acmStateVariables) {
	                    stateVariables.add(mwmParameter);
	                }
	            } else {
	            	// ACM not reachable: keep only the VIN (padded to 20 characters) and the manufacturer
	            	String vin = getEngineFlasher().getVIN();
	            	// Pads the VIN with spaces to 20 characters; a 17-character VIN gets 3 spaces.
	            	// A longer VIN is left as is.
	            	for(int i=vin.length(); i<20; i++) {
	            		vin += " ";
	            	}
	            	// getBytes uses the platform default charset.
	            	stateVariables.add( new MWMParameter(VIN_DID, vin.getBytes()));
	            			
	            	stateVariables.add(new MWMParameter(MANUFACTURER_DID, "TORRIZA       ".getBytes()));
	            			
	            }
	         }	
			 
	        return stateVariables;

		}
		/** Restore state to engine **/
		@SuppressWarnings("unchecked")
		@Override
		public boolean writeEngineState(ProgressListener progressListener, final Object parameters) throws ProgrammingException {
			// The state must be the List produced by readEngineState; anything else is rejected.
			if (!(parameters instanceof List<?>)) {
				throw new IllegalArgumentException("Passed state is not a List<?>");
			}	
			
			if (getEngine() == null) {
				throw new ProgrammingException("Invalid intermediate state, unable to restore parameters");
			}

			// With an empty list the progress is set to complete and false is returned. Every
			// non-empty list leads to true.
			if (((List<?>) parameters).size() == 0) {
				// In case of nothing to restore, just finish off with the progress fraction, and exit
				progressListener.setRange(0.0, 1.0);
				progressListener.setProgress(null, 1.0);
				return false;
			}
			
			List<NavParameter> ecmParms = new ArrayList<NavParameter>();
			List<MWMParameter> acmParms = new ArrayList<MWMParameter>();
			
			// Items that are neither NavParameter nor MWMParameter are silently dropped.
			for (Object stateItem : (List<?>) parameters) {
				if (stateItem instanceof NavParameter) {
					ecmParms.add((NavParameter) stateItem);
				} else if (stateItem instanceof MWMParameter) {
					acmParms.add((MWMParameter) stateItem);
				} 
			}
			
			 // ECM parameters are written before the ACM ones.
			 if (ecmParms.size() > 0) {
                 getEngineFlasher().writeState(progressListener, ecmParms);
             }
			 
			 if (acmParms.size() > 0) {
				 // ACM parameters are wrapped in a KWP2kState because that is what the ACM
				 // flasher's writeState takes.
				 KWP2kState acmState = new KWP2kState();
				 acmState.parameters = acmParms;

				 getAcmFlasher().writeState(progressListener, acmState);
	         }

			 return true;
		}
		
		@Override
	    public Map<ModuleType, String> getModuleSerialNumbers() {
	        // Same merge pattern as getCurrentCalibration: the ACM serial is added only if it
	        // could be read.
	        Map<ModuleType, String> moduleSerialNumbers = new HashMap<ModuleType, String>(super.getModuleSerialNumbers());
	        String acmModuleId = getAcmFlasher().getSerialNumber();
	        if(acmModuleId != null) {
	        	moduleSerialNumbers.put(ModuleType.ACM, acmModuleId);
	        }
	        return Collections.unmodifiableMap(moduleSerialNumbers);
	    }
}
