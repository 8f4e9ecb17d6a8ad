package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.nav.ITorrizaParameter;

import java.util.List;

/**
 * The engine's O2 sensor can be calibrated by programming parameters.
 */
public interface O2SensorCalibrationFeature extends EngineFeature {

	List<ITorrizaParameter> getParametersToBeProgrammedMap();

	void refreshParameters();

}
