package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The injector quantity adjustment codes of the engine can be programmed.
 */
public interface IQAProgrammingFeature extends EngineFeature {
}
