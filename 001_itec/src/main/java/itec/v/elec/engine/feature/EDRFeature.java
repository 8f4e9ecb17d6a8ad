package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine keeps an event data record.
 */
public interface EDRFeature extends EngineFeature {
}
