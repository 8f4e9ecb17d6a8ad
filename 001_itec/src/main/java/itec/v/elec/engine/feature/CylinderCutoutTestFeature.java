package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.SResponse;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;

/**
 * The engine stops injecting into one cylinder for a while and measures the engine speed it
 * loses.
 */
public interface CylinderCutoutTestFeature extends EngineFeature {
	/**
	 * Cuts one cylinder out and waits for the test's end.
	 *
	 * @param cylinder
	 *            1 to the number of cylinders
	 * @return how it ended; on success the message gives what was measured
	 */
	SResponse cutOutCylinder(int cylinder, ProgressListener pl);
}
