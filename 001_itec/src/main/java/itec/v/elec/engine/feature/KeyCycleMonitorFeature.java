package itec.v.elec.engine.feature;

import itec.v.elec.engine.EngineFeature;

/**
 * This feature implies that the ability to check if the ignition is on or off
 * is available for the engine.
 */
public interface KeyCycleMonitorFeature extends EngineFeature {
	boolean isKeyOn();

	/**
	 * Passed to flash so that flashing can request an ignition key cycle.
	 */
	interface CanCycleKey {
		void keyCycle(boolean expectKeyOn);
	}
}
