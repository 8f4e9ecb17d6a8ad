package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.SResponse;

import itec.util.ProgressListener;

import java.awt.Window;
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

	/**
	 * Keeps the date of a done reset, for the engine's serial number.
	 */
	void programResetDate(ProgressListener pl, Window parent);

}
