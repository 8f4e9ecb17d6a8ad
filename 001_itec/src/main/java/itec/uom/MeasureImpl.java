/*
 * Holds a measure's name, description and units as given at construction, and finds its standard
 * and standard-integer units by scanning those units in order.
 */
package itec.uom;

import com.torriza.vei.vehicle.uom.IMeasure;
import com.torriza.vei.vehicle.uom.IUnit;

import java.util.ArrayList;
import java.util.Collection;

public class MeasureImpl implements IMeasure {

	public MeasureImpl(String name, String description, Collection<IUnit> units) {
		super();
		this.name = name;
		this.description = description;
		// The constructor copies the caller's collection, so later changes to that collection are
		// not seen here; a null collection throws.
		this.units = new ArrayList<IUnit>(units);
	}

	private String name;
	private String description;
	private Collection<IUnit> units;

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the first flagged unit in list order, or null when no unit is flagged;
	 * getStandardUnit works the same way.
	 */
	public IUnit getStandardIntegerUnit() {
		for (IUnit u : units) {
			if (u.getIsStandardIntegerUnit()) {
				return u;
			}
		}
		return null;
	}

	public IUnit getStandardUnit() {
		for (IUnit u : units) {
			if (u.getIsStandardUnit()) {
				return u;
			}
		}
		return null;
	}

	public Collection<IUnit> getUnits() {
		return units;
	}

}
