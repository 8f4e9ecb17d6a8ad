package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine has a diesel particulate filter to service.
 */
public interface DPFFeature extends EngineFeature {
}
