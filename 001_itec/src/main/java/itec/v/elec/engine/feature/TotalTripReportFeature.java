package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.v.elec.engine.EngineFeature;

import java.util.List;

/**
 * The figures the engine has totalled over its life, in the groups the trip report shows.
 */
public interface TotalTripReportFeature extends EngineFeature {

	List<SGlobal> getDistanceSGlobals();

	List<SGlobal> getDrivingSGlobals();

	List<SGlobal> getIdleSGlobals();

	List<SGlobal> getEventSGlobals();

	List<SGlobal> getPtoSGlobals();

	List<SGlobal> getRegenSGlobals();

	List<SGlobal> getDefUsedGlobals();

}
