package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * The engine's diesel oxidation catalyst can be cleaned by a test procedure.
 */
public interface DOCCleaningTestProcedureFeature extends EngineFeature {
}
