package itec.v.elec.engine.nav.feature;

import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;

/**
 * The trip accumulators of a Torriza engine, reset through the parameter given.
 */
public class TorrizaTripAccumulatorFeature implements TripAccumulatorFeature {
	private final ITorrizaEngine engine;
	private final ITorrizaParameter resetParameter;

	public TorrizaTripAccumulatorFeature(ITorrizaEngine engine, ITorrizaParameter resetParameter) {
		this.engine = engine;
		this.resetParameter = resetParameter;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}

	public ITorrizaParameter getResetParameter() {
		return resetParameter;
	}
}
