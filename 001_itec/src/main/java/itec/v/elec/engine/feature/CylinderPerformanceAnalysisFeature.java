package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine supports the cylinder performance analysis.
 */
public class CylinderPerformanceAnalysisFeature implements EngineFeature {
}
