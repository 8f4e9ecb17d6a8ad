package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SParameter;

import itec.v.elec.engine.feature.IQAProgrammingFeature;

/**
 * The injector quantity adjustment codes of a Torriza engine.
 */
public class TorrizaIQAFeature implements IQAProgrammingFeature {
	/**
	 * The block-63 level of the first adjustment parameter of cylinders 1 to 6 (see
	 * TorrizaIQAResetFeature).
	 */
	private static final int[] CYLINDER_LEVELS = { 4, 8, 6, 9, 5, 7 };
	private static final int RESET = 1;
	private final ITorrizaEngine engine;

	public TorrizaIQAFeature(ITorrizaEngine engine) {
		this.engine = engine;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}

	@Override
	public SParameter getInjectorQuantityAdjustmentParameterOfCyclinder(int cylinder) {
		return cylinder >= 0 && cylinder < CYLINDER_LEVELS.length ? engine.findSParameter(63, CYLINDER_LEVELS[cylinder]) : null;
	}

	/**
	 * The engine's adaptation reset is the parameter the fuel pressure adaptation panel programs
	 * (0x63/0x32).
	 */
	@Override
	public void setResetLearnedInjectorValuesParameter() {
		SParameter reset = engine.findSParameter(0x63, 0x32);
		if (reset != null) {
			reset.setValue((long) RESET);
		}
	}
}
