package itec.v.elec.engine.feature;

import com.torriza.vei.gordon.DEngine;

import java.util.Map;

/**
 * Call before asking for a proposed calibration update, because the id map is its input.
 */
public interface FlashFeatureProductIdentificationNumberSetter {
	/**
	 * This information is used to get the calibration update proposed
	 * 
	 * @param idMap
	 *            map of modules from engine and their version numbers
	 */
	void setProductIdentificationNumberMap(Map<DEngine.ModuleType, String> idMap);
}
