package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine's trip accumulators can be reset.
 */
public interface TripAccumulatorFeature extends EngineFeature {
}
