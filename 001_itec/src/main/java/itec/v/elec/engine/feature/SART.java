package itec.v.elec.engine.feature;

import itec.util.adapter.Bus;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine's real-time clock (SART), on a bus of its own.
 */
public interface SART extends EngineFeature {

	void setBus(Bus bus);

}
