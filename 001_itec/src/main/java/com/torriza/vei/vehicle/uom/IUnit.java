package com.torriza.vei.vehicle.uom;

/**
 * A unit of measure. A value in this unit converts to the standard unit of its measure by
 * std = (v - offset) / scale, and back by v = std * scale + offset.
 */
public interface IUnit {

	public String getName();

	public String getDescription();

	public String getSAEAbbreviation();

	public double getScale();

	public double getOffset();

	public IMeasure getMeasure();

	public IMeasure.System getMeasurementSystem();

	public boolean getIsStandardUnit();

	public boolean getIsStandardIntegerUnit();

	/**
	 * The unit of the same measure to show values in, for the user's measurement system.
	 */
	public IUnit getDisplayUnit();

	public IUnit getDisplayUnit(IMeasure.System system);

	public double scaleToStandard(double v);

	public double scaleFromStandard(double v);

	/**
	 * Converts a difference of two values; the offset cancels out.
	 */
	public double scaleDeltaToStandard(double v);

	public double scaleDeltaFromStandard(double v);

	/**
	 * The unit as shown after a value, empty for units that are not shown.
	 */
	public String format();

}
