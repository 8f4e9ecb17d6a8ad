package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * Marker feature for engines that support freeze frames.
 */
public interface FreezeFrameFeature extends EngineFeature {
}
