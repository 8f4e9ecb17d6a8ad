package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine keeps a duty cycle record.
 */
public interface DutyCycleFeature extends EngineFeature {
}
