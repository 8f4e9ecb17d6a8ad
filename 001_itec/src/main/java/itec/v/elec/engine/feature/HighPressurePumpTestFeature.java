package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.SResponse;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;

/**
 * The engine raises its rail pressure with the high pressure pump and measures how it builds up.
 */
public interface HighPressurePumpTestFeature extends EngineFeature {
	/**
	 * Runs the test and waits for its end.
	 *
	 * @return how it ended; on success the message gives what was measured
	 */
	SResponse runTest(ProgressListener pl);
}
