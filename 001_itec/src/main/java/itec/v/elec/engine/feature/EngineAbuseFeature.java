package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine keeps an engine abuse record.
 */
public interface EngineAbuseFeature extends EngineFeature {
}
