package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine's vehicle event trace can be reset.
 */
public interface ResetVETSFeature extends EngineFeature {

	/**
	 * @return true when the engine acknowledged the reset
	 */
	boolean resetVehicleEvents();

}
