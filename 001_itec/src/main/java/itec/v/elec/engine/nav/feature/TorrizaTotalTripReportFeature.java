/*
 * Builds the figures of each trip report section as lists of SGlobal drawn from the engine. Each
 * entry either wraps one engine parameter or signal under a label from the messages resource, or
 * is an RPNSyntheticSignal that pushes parameters with units and combines them with arithmetic
 * operators. Every getter builds a new list on each call from fresh lookups through findParam and
 * findSPN. The regen and DEF sections change with whether the engine offers a UDSModuleFeature.
 */
package itec.v.elec.engine.nav.feature;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.Messages;
import itec.v.elec.engine.feature.TotalTripReportFeature;
import itec.v.elec.engine.feature.TripReportFeature;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;
import itec.v.elec.engine.nav.PolishOperation;
import itec.v.elec.engine.nav.PolishOperation.PolishOperator;
import itec.v.elec.engine.nav.ProxySyntheticGlobal;
import itec.v.elec.engine.nav.RPNSyntheticSignal;
import itec.v.elec.engine.nav.Resources;
import itec.v.elec.engine.nav.SSignalImpl;
import itec.v.elec.engine.nav.j1939.specific.I783CalCheckSyntheticSignal;
import itec.v.elec.engine.nav.j1939.specific.I783CalibrationDecoder.I783CalibrationName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The totals of the engine; they also stand for the current trip's figures in the trip report.
 */
public class TorrizaTotalTripReportFeature implements TotalTripReportFeature, TripReportFeature {

	private static final Messages messages = Messages.getMessages(Resources.class);
	private final ITorrizaEngine engine;

	public TorrizaTotalTripReportFeature(ITorrizaEngine engine) {
		this.engine = engine;
	}

	/**
	 * The cast assumes the engine's signal is an SSignalImpl; a null lookup passes through as
	 * null.
	 */
	private SSignalImpl findSPN(int signalId) {
		return (SSignalImpl) engine.getSSignalById(signalId);
	}

	private ITorrizaParameter findParam(int group, int id) {
		return engine.findSParameter(group, id);
	}

	@Override
	public List<SGlobal> getDistanceSGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 2), messages.msg("TripReport.13")));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 0), messages.msg("TripReport.14")));
		// Read in reverse Polish order, this divides parameter 83,2 in km by 83,0 in L: 500 km
		// over 100 L gives 5 km/L.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.15"), -50, "km/L", 2,
				PolishOperation.makePush(findParam(83, 2), "km"),
				PolishOperation.makePush(findParam(83, 0), "L"),
				PolishOperation.makeOperand(PolishOperator.DIV)));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findSPN(247), messages.msg("TripReport.20")));
		// Parameter 83,2 in miles is divided by 83,1 minus 83,42 minus 83,14 in hours; with 600,
		// 20, 4 and 6 this gives 600 / 10 = 60 mph.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.21"), -51, "mph", 1,
				PolishOperation.makePush(findParam(83, 2), "miles"),
				PolishOperation.makePush(findParam(83, 1), "hr"),
				PolishOperation.makePush(findParam(83, 42), "hr"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makePush(findParam(83, 14), "hr"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makeOperand(PolishOperator.DIV)));
		return sgArray;
	}

	@Override
	public List<SGlobal> getDrivingSGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		// Parameter 83,0 less 83,43 less 83,13, all in gallons: 100 − 10 − 5 gives 85 gal.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.22"), -55, "gal", 2,
				PolishOperation.makePush(findParam(83, 0), "gal"),
				PolishOperation.makePush(findParam(83, 43), "gal"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makePush(findParam(83, 13), "gal"),
				PolishOperation.makeOperand(PolishOperator.MINUS)));
		// The same distance as above over the fuel left after subtracting 83,43 and 83,13: 510 km
		// over 85 L gives 6 km/L.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.28"), -56, "km/L", 2,
				PolishOperation.makePush(findParam(83, 2), "km"),
				PolishOperation.makePush(findParam(83, 0), "L"),
				PolishOperation.makePush(findParam(83, 43), "L"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makePush(findParam(83, 13), "L"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makeOperand(PolishOperator.DIV)));
		// The same hour difference used in the speed entry: 20 − 4 − 6 gives 10 hr.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.35"), -52, "hr", 2,
				PolishOperation.makePush(findParam(83, 1), "hr"),
				PolishOperation.makePush(findParam(83, 42), "hr"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makePush(findParam(83, 14), "hr"),
				PolishOperation.makeOperand(PolishOperator.MINUS)));
		// The bracket (83,1 − 83,42 − 83,14) is divided by 83,1 and then multiplied by the
		// constant 100 pushed first: (20 − 4 − 6) / 20 × 100 = 50 percent.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.41"), -53, "percent", 1,
				PolishOperation.makeConsant(new Double(100), "percent"),
				PolishOperation.makePush(findParam(83, 1), "hr"),
				PolishOperation.makePush(findParam(83, 42), "hr"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makePush(findParam(83, 14), "hr"),
				PolishOperation.makeOperand(PolishOperator.MINUS),
				PolishOperation.makePush(findParam(83, 1), "hr"),
				PolishOperation.makeOperand(PolishOperator.DIV),
				PolishOperation.makeOperand(PolishOperator.MULT)));
		return sgArray;
	}

	@Override
	public List<SGlobal> getEventSGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		// Five parameters, each shown as it is under a new label, with no computation.
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(57, 53), messages.msg("TripReport.55")));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 27), messages.msg("TripReport.56")));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 46), messages.msg("TripReport.113")));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 28), messages.msg("TripReport.114")));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 29), messages.msg("TripReport.115")));
		return sgArray;
	}

	@Override
	public List<SGlobal> getIdleSGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 42), messages.msg("TripReport.49")));
		// Computes 100 × 83,42 / 83,1, so 4 hr of 20 gives 20 percent.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.50"), -54, "percent", 1,
				PolishOperation.makeConsant(new Double(100), "percent"),
				PolishOperation.makePush(findParam(83, 42), "hr"),
				PolishOperation.makePush(findParam(83, 1), "hr"),
				PolishOperation.makeOperand(PolishOperator.DIV),
				PolishOperation.makeOperand(PolishOperator.MULT)));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 43), messages.msg("TripReport.110")));
		return sgArray;
	}

	@Override
	public List<SGlobal> getPtoSGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 14), messages.msg("TripReport.58")));
		// The same form as the idle share, with 83,14 on top: 6 hr of 20 gives 30 percent.
		sgArray.add(new RPNSyntheticSignal(messages.msg("TripReport.62"), -57, "percent", 1,
				PolishOperation.makeConsant(new Double(100), "percent"),
				PolishOperation.makePush(findParam(83, 14), "hr"),
				PolishOperation.makePush(findParam(83, 1), "hr"),
				PolishOperation.makeOperand(PolishOperator.DIV),
				PolishOperation.makeOperand(PolishOperator.MULT)));
		sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 13), messages.msg("TripReport.67")));
		return sgArray;
	}

	@Override
	public List<SGlobal> getRegenSGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		// Both branches give three entries under the labels 71, 72 and 73. Without
		// UDSModuleFeature, the first entry reads 83,66 instead of the parameter with id 326312,
		// and the first and third entries are wrapped in I783CalCheckSyntheticSignal together with
		// signal 234 and a calibration name.
		if (engine.getFeature(UDSModuleFeature.class) != null) {
			sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(engine.getSParameterById(326312), messages.msg("TripReport.71")));
			sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findSPN(3523), messages.msg("TripReport.72")));
			sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 69), messages.msg("TripReport.73")));
		} else {
			sgArray.add(new I783CalCheckSyntheticSignal(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 66), messages.msg("TripReport.71")), engine.getSSignalById(234), I783CalibrationName.P810391));
			sgArray.add(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findSPN(3523), messages.msg("TripReport.72")));
			sgArray.add(new I783CalCheckSyntheticSignal(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(findParam(83, 69), messages.msg("TripReport.73")), engine.getSSignalById(234), I783CalibrationName.P810381));
		}
		return sgArray;
	}

	@Override
	public List<SGlobal> getDefUsedGlobals() {
		ArrayList<SGlobal> sgArray = new ArrayList<>();
		// Without UDSModuleFeature the list stays empty. Otherwise it holds one entry: UDS
		// parameter 347074 under the DEF label, passed to makeFixedPrecisionGlobal with 2.
		if (engine.getFeature(UDSModuleFeature.class) != null) {
			sgArray.add(ProxySyntheticGlobal.makeFixedPrecisionGlobal(ProxySyntheticGlobal.makeRenamedSyntheticGlobal(engine.getFeature(UDSModuleFeature.class).getParameter(347074), messages.msg("TripReport.DEF_Used")), 2));
		}
		return sgArray;
	}

	@Override
	public List<SGlobal> getVehicleInfoSGlobals() {
		// The engine lists an info global it does not have as null; the report shows those it has.
		List<SGlobal> globals = new ArrayList<SGlobal>(engine.getInfoGlobals());
		globals.removeAll(Collections.singleton(null));
		return globals;
	}
}
