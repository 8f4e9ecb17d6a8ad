package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.v.elec.engine.EngineFeature;

import java.util.List;

/**
 * The figures of the engine's current trip, in the groups the trip report shows, and the vehicle
 * information beside them.
 */
public interface TripReportFeature extends EngineFeature {

	List<SGlobal> getDistanceSGlobals();

	List<SGlobal> getDrivingSGlobals();

	List<SGlobal> getIdleSGlobals();

	List<SGlobal> getEventSGlobals();

	List<SGlobal> getPtoSGlobals();

	List<SGlobal> getRegenSGlobals();

	List<SGlobal> getDefUsedGlobals();

	List<SGlobal> getVehicleInfoSGlobals();

}
