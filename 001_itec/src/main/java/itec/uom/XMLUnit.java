/*
 * Unit of measure read from XML, with a scale and offset that convert values to and from the
 * measure's standard unit. All units are loaded once from the uom.xml resource into a name-keyed
 * map, and a sorted set of their measures is cached from that map. A display unit is the unit of
 * the same measure, in a given system, whose scale is nearest this one's.
 */
package itec.uom;

import com.torriza.vei.vehicle.uom.IMeasure;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.xml.XMLObjectUpdater;

import java.util.Comparator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "xmlUnit")
public class XMLUnit implements IUnit {

	
	private String description;
	private boolean isStandardIntegerUnit;
	private boolean isStandardUnit;
	private String system;
	/**
	 * Defaults to 1, so a unit with no scale set changes values only by its offset.
	 */
	private double scale = 1;
	private String sAEAbbreviation;
	private double offset;
	private String name;
	private XMLMeasure measure;

	private static MapK<String, XMLUnit> uoms;

	private static NavigableSet<XMLMeasure> measures;

	public XMLUnit() {
		
	}

	
	@XmlAttribute
	public String getDescription() {
		return description;
	}

	@XmlTransient
	public XMLUnit getDisplayUnit() {
		return getDisplayUnit(IMeasure.Defaults.getUserSystem());
	}

	public XMLUnit getDisplayUnit(IMeasure.System system) {
		// A null system keeps this unit. If the given system has no unit of this measure, the
		// universal system is tried, then this unit itself.
		XMLUnit u = system == null ? this : findBest(system);
		if (u == null) {
			u = findBest(IMeasure.System.UNIVERSAL);
			if (u == null)
				u = this;
		}
		return u;
	}

	/**
	 * Keeps the candidate whose scale ratio is nearest 1 and breaks ties by the smaller offset
	 * difference; returns null without a measure or a match. At scale 1000, candidates at 1 and
	 * 100 give ratios 0.001 and 0.1, so the scale-100 unit wins.
	 */
	private XMLUnit findBest(IMeasure.System system) {
		XMLUnit bestFitUOM = null;
		if (getMeasure() != null) {

			double bestFitRatio = -1;
			double bestFitOffset = Double.MAX_VALUE;
			double testRatio = 0.0;
			double testOffset = 0.0;
			for (IUnit testUOM : getMeasure().getUnits()) {
				if (testUOM.getMeasurementSystem() != system)
					continue;
				testRatio = ratio(testUOM.getScale(), getScale());
				testOffset = Math.abs(testUOM.getOffset() - getOffset());
				if (testRatio > bestFitRatio) {
					bestFitUOM = (XMLUnit) testUOM;
					bestFitRatio = testRatio;
					bestFitOffset = testOffset;
				} else if (testRatio == bestFitRatio && testOffset < bestFitOffset) {
					bestFitUOM = (XMLUnit) testUOM;
					bestFitRatio = testRatio;
					bestFitOffset = testOffset;
				}
			}
		}
		return bestFitUOM;
	}

	private static double ratio(double s1, double s2) {
		// Folds the quotient into 0..1 whatever the order or sign: ratio(2, 8) and ratio(8, 2)
		// both give 0.25, and a zero s2 with a nonzero s1 gives 0.
		double r = s1 / s2;
		if (r < 0)
			r = -r;
		if (r > 1.0)
			r = 1.0 / r;
		return r;
	}


	@XmlAttribute
	public boolean getIsStandardIntegerUnit() {
		return isStandardIntegerUnit;
	}

	@XmlAttribute
	public boolean getIsStandardUnit() {
		return isStandardUnit;
	}

	@XmlIDREF
	@XmlAttribute
	public XMLMeasure getMeasure() {
		return measure;
	}

	@XmlID
	@XmlAttribute
	public String getName() {
		return name;
	}
	
	public void setMeasurementSystem(IMeasure.System system) {
		this.system = system == null ? null : system.name();
	}

	public void setSystem(IMeasure.System system) {
		setMeasurementSystem(system);
	}
	
	public void setSystemName(String systemName) {
		
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsStandardIntegerUnit(boolean isStandardIntegerUnit) {
		this.isStandardIntegerUnit = isStandardIntegerUnit;
	}

	public void setIsStandardUnit(boolean isStandardUnit) {
		this.isStandardUnit = isStandardUnit;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public void setSAEAbbreviation(String abbreviation) {
		this.sAEAbbreviation = abbreviation;
	}
	
	public void setSimilarUnits(List<XMLUnit> similarUnits) {
		
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMeasure(XMLMeasure measure) {
		// Only a change of measure adds this unit to the new measure's set; passing null while a
		// measure is set throws.
		if (this.measure != measure) {
			measure.addUnit(this);
			this.measure = measure;
		}
	}

	@XmlAttribute
	public double getOffset() {
		return offset;
	}

	@XmlAttribute
	public String getSAEAbbreviation() {
		return sAEAbbreviation;
	}

	@XmlAttribute
	public double getScale() {
		return scale;
	}

	@XmlTransient
	public IMeasure.System getMeasurementSystem() {
		return system == null ? null : IMeasure.System.valueOf(system);
	}

	@XmlAttribute
	public IMeasure.System getSystem() {
		return getMeasurementSystem();
	}

	public double scaleToStandard(double v) {
		// Inverse of scaleFromStandard: with scale 1.8 and offset 32, 212 maps to 100 here and
		// back to 212 there. The delta forms skip the offset because it cancels in a difference.
		return (v - offset) / scale;
	}
	
	public double scaleDeltaToStandard(double v) {
		return v / scale;
	}
	
	public double scaleFromStandard(double v) {
		return v * scale + offset;
	}
	
	public double scaleDeltaFromStandard(double v) {
		return v * scale;
	}

	@Override
	public String toString() {
		return getName();
	}
	
	/**
	 * Parses once under the class lock. The map is stored only after a full parse, so after a
	 * failure the next call retries. Unnamed units are skipped, and a later duplicate name
	 * replaces the earlier unit.
	 */
	public static synchronized MapK<String, XMLUnit> getUnitMap() {
		if (uoms == null) {
			MapK<String, XMLUnit> loaded = new HashMapK<String, XMLUnit>();
			try {
				XMLObjectUpdater ou = new XMLObjectUpdater(true);
				ou.addClass("MeasurementSystem", IMeasure.System.class);
				ou.addClass("UOM", XMLUnit.class);
				ou.addClass("Measure", XMLMeasure.class);
				for (XMLUnit uom : ou.parseMultiple(XMLUnit.class
						.getResourceAsStream("uom.xml"), XMLUnit.class)) {
					if (uom.getName() != null) {
						loaded.put(uom.getName(), uom);
					}
				}
				uoms = loaded;
			} catch (Exception e) {
				throw new Error("Failed to load units of measure.", e);
			}
		}
		return uoms;
	}

	private static final Comparator<XMLMeasure> measureComparator = new Comparator<XMLMeasure>() {
		public int compare(XMLMeasure o1, XMLMeasure o2) {
			// Measures whose names differ only in case compare equal, so the sorted set keeps the
			// first one added.
			if (o1 == null || o2 == null)
				return -1;
			if (o1 == o2)
				return 0;
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	};

	public static NavigableSet<XMLMeasure> getMeasureSortedSet() {
		if (measures == null) {
			NavigableSet<XMLMeasure> sorted = new TreeSet<XMLMeasure>(measureComparator);
			for (XMLUnit unit : getUnitMap().values())
				if (unit.getMeasure() != null)
					sorted.add(unit.getMeasure());
			measures = sorted;
		}
		// Returns a copy with the same ordering, so callers can change it without touching the
		// cache.
		return new TreeSet<XMLMeasure>(measures);
	}
	
	public String format() {
		// Gives the name, except for units without a measure, units of the text measure and the
		// No_Units unit of the number measure, which all format as an empty string.
		return getMeasure() != null && !"text".equals(getMeasure().getName()) && 
			!(("number".equals(getMeasure().getName())) && (getName().equalsIgnoreCase("No_Units"))) ? 
					toString() : "";
	}
	
	public static void main(String[] args) {
		for (XMLUnit u : getUnitMap().values())
			System.err.println(u.getName() + " " + u.getMeasurementSystem()
					+ " " + (u.getMeasure() == null ? "null" : u.getMeasure().getName()));
	}

	public void setChange(int change) {
		
	}

	public void setLstChng(String lstChng) {
		
	}

	public void setLstChngBy(String lstChngBy) {
		
	}

}
