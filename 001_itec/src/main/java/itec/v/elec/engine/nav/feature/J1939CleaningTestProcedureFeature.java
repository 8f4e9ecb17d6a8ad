package itec.v.elec.engine.nav.feature;

import com.torriza.vei.vehicle.uom.UnitValue;

import itec.v.elec.engine.feature.DOCCleaningTestProcedureFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;

/**
 * The limits of the catalyst cleaning procedure of a J1939 engine: the engine speed and exhaust
 * temperature to hold, three factors, the temperature band and the time limit in ms.
 */
public class J1939CleaningTestProcedureFeature implements DOCCleaningTestProcedureFeature {
	private final ITorrizaEngine engine;
	private final UnitValue speed;
	private final UnitValue temperature;
	private final double[] factors;
	private final UnitValue low;
	private final UnitValue high;
	private final long timeLimit;

	public J1939CleaningTestProcedureFeature(ITorrizaEngine engine, UnitValue speed, UnitValue temperature, double factor1, double factor2,
			double factor3, UnitValue low, UnitValue high, long timeLimit) {
		this.engine = engine;
		this.speed = speed;
		this.temperature = temperature;
		this.factors = new double[] { factor1, factor2, factor3 };
		this.low = low;
		this.high = high;
		this.timeLimit = timeLimit;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}

	public UnitValue getSpeed() {
		return speed;
	}

	public UnitValue getTemperature() {
		return temperature;
	}

	public double[] getFactors() {
		return factors.clone();
	}

	public UnitValue getLowTemperature() {
		return low;
	}

	public UnitValue getHighTemperature() {
		return high;
	}

	public long getTimeLimit() {
		return timeLimit;
	}
}
