package itec.v.elec.engine.nav;

import itec.v.elec.engine.feature.IQAProgrammingFeature;

/**
 * The injector quantity adjustment codes of a Torriza engine.
 */
public class TorrizaIQAFeature implements IQAProgrammingFeature {
	private final ITorrizaEngine engine;

	public TorrizaIQAFeature(ITorrizaEngine engine) {
		this.engine = engine;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}
}
