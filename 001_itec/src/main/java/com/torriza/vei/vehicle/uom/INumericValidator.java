package com.torriza.vei.vehicle.uom;

/**
 * A validator of numbers whose raw value is a quantity in a raw unit.
 */
public interface INumericValidator<R extends Number, D> extends IValidator<R, D> {

	public IUnit getDisplayUnit();

	public IUnit getRawUnit();

	public String getRawUnitString();

	public UnitValue rawToValue(Number raw);

	public R valueToRaw(UnitValue value);

}
