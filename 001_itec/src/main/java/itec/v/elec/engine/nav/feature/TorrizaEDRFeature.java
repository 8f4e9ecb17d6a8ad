package itec.v.elec.engine.nav.feature;

import itec.v.elec.engine.feature.EDRFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;

/**
 * The event data record of a Torriza engine.
 */
public class TorrizaEDRFeature implements EDRFeature {
	private final ITorrizaEngine engine;

	public TorrizaEDRFeature(ITorrizaEngine engine) {
		this.engine = engine;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}
}
