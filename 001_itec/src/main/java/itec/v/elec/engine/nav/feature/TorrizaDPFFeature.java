package itec.v.elec.engine.nav.feature;

import itec.v.elec.engine.feature.DPFFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;

/**
 * The diesel particulate filter of a Torriza engine.
 */
public class TorrizaDPFFeature implements DPFFeature {
	private final ITorrizaEngine engine;

	public TorrizaDPFFeature(ITorrizaEngine engine) {
		this.engine = engine;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}
}
