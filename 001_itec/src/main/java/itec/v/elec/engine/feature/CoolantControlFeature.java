package itec.v.elec.engine.feature;

import itec.v.elec.STask;
import itec.v.elec.engine.EngineFeature;

/**
 * The engine's coolant valves can be actuated through the tests it lists.
 */
public interface CoolantControlFeature extends EngineFeature {

	STask[] getEngineTasks();

}
