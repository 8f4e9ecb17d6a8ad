package itec.denim;

import com.torriza.vei.vehicle.uom.IMeasure;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.uom.XMLMeasure;
import itec.uom.XMLUnit;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A unit of measure as the data store holds it, found by its code (e.g. "RPM/8"). A value v in
 * the unit is (v - offset) / scale in the standard unit of its measure. The measures, and the
 * units a value is shown in, are those of the unit list {@link XMLUnit#getUnitMap()}.
 */
@Entity
@Table(name = "UNITS")
public class Unit implements IUnit {

	@Id
	private String name;
	private String description;
	private String saeAbbreviation;
	private double scale = 1;
	@Column(name = "UNIT_OFFSET")
	private double offset;
	private String measure;
	private String measurementSystem;
	private boolean standardUnit;
	private boolean standardIntegerUnit;

	public Unit() {
	}

	/**
	 * @return the unit of that code, or null
	 */
	public static Unit find(EntityManager em, String code) {
		return code == null ? null : em.find(Unit.class, code);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getSAEAbbreviation() {
		return saeAbbreviation;
	}

	public double getScale() {
		return scale;
	}

	public double getOffset() {
		return offset;
	}

	public IMeasure getMeasure() {
		for (XMLMeasure m : XMLUnit.getMeasureSortedSet()) {
			if (m != null && m.getName().equals(measure)) {
				return m;
			}
		}
		return null;
	}

	public IMeasure.System getMeasurementSystem() {
		return measurementSystem == null ? null : IMeasure.System.valueOf(measurementSystem);
	}

	public boolean getIsStandardUnit() {
		return standardUnit;
	}

	public boolean getIsStandardIntegerUnit() {
		return standardIntegerUnit;
	}

	public IUnit getDisplayUnit() {
		return getDisplayUnit(IMeasure.Defaults.getUserSystem());
	}

	/**
	 * The listed unit of the same code chooses; a unit the list lacks is shown as itself.
	 */
	public IUnit getDisplayUnit(IMeasure.System system) {
		final XMLUnit listed = XMLUnit.getUnitMap().get(name);
		return system == null || listed == null ? this : listed.getDisplayUnit(system);
	}

	public double scaleToStandard(double v) {
		return (v - offset) / scale;
	}

	public double scaleFromStandard(double v) {
		return v * scale + offset;
	}

	public double scaleDeltaToStandard(double v) {
		return v / scale;
	}

	public double scaleDeltaFromStandard(double v) {
		return v * scale;
	}

	/**
	 * Empty for a unit without measure and for the plain number No_Units.
	 */
	public String format() {
		return measure == null || "text".equals(measure) || ("number".equals(measure) && "No_Units".equalsIgnoreCase(name)) ? "" : name;
	}

	@Override
	public String toString() {
		return name;
	}
}
