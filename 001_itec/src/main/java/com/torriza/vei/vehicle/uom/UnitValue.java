/*
 * Pairs an immutable number with a unit and converts between units of the same measure by way of
 * each unit's standard scale.
 */
package com.torriza.vei.vehicle.uom;

public class UnitValue implements Comparable<UnitValue> {

	public static class ConversionException extends RuntimeException {
		public ConversionException(String string) {
			super(string);
		}
	}
	
	public final IUnit unit;
	public final double number;

	public UnitValue(final double number, final IUnit unit) {
		this.number = number;
		this.unit = unit;
	}
	
	/**
	 * The argument is converted into this value's unit, so the sum keeps this unit. minus and
	 * compareTo convert the argument the same way.
	 */
	public UnitValue add(final UnitValue x) {
		return new UnitValue(number + x.as(unit), unit);
	}
	
	public UnitValue minus(final UnitValue x) {
		return new UnitValue(number - x.as(unit), unit);
	}
	
	public int compareTo(final UnitValue that) {
		final double thatNumber = that.as(unit);
		return  number > thatNumber ? 1 : number < thatNumber ? -1 : 0;
	}

	/**
	 * When the target equals this unit, the number comes back unchanged. Otherwise both units need
	 * a measure with the same name. The number is then scaled into the standard unit and from
	 * there into the target.
	 */
	public double as(final IUnit target) {
		if (target == null) {
			throw new ConversionException("Null Unit");
		}
		if (target.equals(unit)) {
			return number;
		}
		if ((unit.getMeasure() == null) || (target.getMeasure() == null))
			throw new ConversionException("Null Measure");
		if (!target.getMeasure().getName().equals(unit.getMeasure().getName()))
			throw new ConversionException("Invalid Measure");
		return target.scaleFromStandard(unit.scaleToStandard(number));	
	}

}
