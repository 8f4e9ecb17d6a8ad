package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.SResponse;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;

/**
 * The engine's trip accumulators can be reset.
 */
public interface TripAccumulatorFeature extends EngineFeature {

	/**
	 * @return true when the engine keeps the figures of a trip report
	 */
	boolean hasActivityReport();

	SResponse resetTripAccumulators();

	/**
	 * @return true when the engine reads its reset parameter back as a done reset leaves it
	 */
	boolean testResetParameters(ProgressListener pl);

}
