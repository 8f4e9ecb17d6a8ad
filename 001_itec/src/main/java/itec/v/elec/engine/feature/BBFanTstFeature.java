package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine offers the fan drive test.
 */
public class BBFanTstFeature implements EngineFeature {
}
