package itec.v.elec.engine.feature;

import itec.util.adapter.Bus;

import itec.v.elec.engine.EngineFeature;

import java.util.Date;
import java.util.TimeZone;

/**
 * The engine's real-time clock (SART), on a bus of its own.
 */
public interface SART extends EngineFeature {

	/**
	 * What the clock says of itself; NOT_AVAILABLE while it does not answer.
	 */
	enum Status {
		ALL_OK, OSCILLATOR_STOPPED, NOT_AVAILABLE
	}

	void setBus(Bus bus);

	Status getSARTStatus();

	/**
	 * @return the clock's time, its fields read in the zone given; null while it does not answer
	 */
	Date getSARTDateTime(TimeZone zone);

	/**
	 * @return true when the clock took the time, its fields set in the zone given
	 */
	boolean setSARTDateTime(Date date, TimeZone zone);

	/**
	 * @return true when the clock is within a quarter of an hour of the time given
	 */
	boolean isSARTAccurate(Date now);

	/**
	 * @return the software id of the module that keeps the clock
	 */
	String getSoftwareID();

	/**
	 * @return the serial number of the module that keeps the clock
	 */
	String getSerialNumber();

}
