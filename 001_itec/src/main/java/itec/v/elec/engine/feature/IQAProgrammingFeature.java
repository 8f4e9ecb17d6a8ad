package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.elec.SParameter;

import itec.v.elec.engine.EngineFeature;

/**
 * The injector quantity adjustment codes of the engine can be programmed.
 */
public interface IQAProgrammingFeature extends EngineFeature {

	/**
	 * @param cylinder the cylinder's index, 0 for the first
	 * @return the injector quantity adjustment code of the cylinder; null when the engine lacks it
	 */
	SParameter getInjectorQuantityAdjustmentParameterOfCyclinder(int cylinder);

	/**
	 * Sets the parameter that makes the engine drop its learned injector values when the
	 * parameters are next programmed.
	 */
	void setResetLearnedInjectorValuesParameter();
}
