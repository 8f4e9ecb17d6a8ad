/*
 * Measure bound to XML through JAXB, keeping its units in a set and pointing to its standard and
 * standard-integer units by XML ID. Units link back to it: setUnits gives each unit this measure,
 * and the unit then adds itself through addUnit. The XML ID is the name with a fixed prefix, and
 * setId removes that prefix again.
 */
package itec.uom;

import com.torriza.vei.vehicle.uom.IMeasure;

import itec.util.Mapping;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "xmlMeasure")
public class XMLMeasure	implements IMeasure {

	private static final String MEASURE_ID_KEY = "Measure:";
	
	@Override
	public Collection<XMLUnit> getUnits() {
		return units;
	}
	
	@XmlID
	@XmlAttribute
	public String getId() {
		// For the name "Length" this gives "Measure:Length", so a measure and a unit that share a
		// name still get different IDs.
		return MEASURE_ID_KEY + name;
	}

	public void setId(String id) {
		// Drops as many leading characters as the prefix has, so "Measure:Length" sets the name
		// "Length"; an id shorter than the prefix throws.
		setName(id.substring(MEASURE_ID_KEY.length()));
	}	
	

	public XMLMeasure() {
		
	}
	
	private Set<XMLUnit> units = new HashSet<XMLUnit>();
	private String description;
	private String name;
	private XMLUnit standardIntegerUnit;
	private XMLUnit standardUnit;
	
	@XmlAttribute
	public String getName() {
		return name;
	}

	@XmlAttribute
	public String getDescription() {
		return description;
	}
	
	@XmlAttribute
	@XmlIDREF
	public XMLUnit getStandardUnit() {
		return standardUnit;
	}
	
	@XmlIDREF
	@XmlAttribute
	public XMLUnit getStandardIntegerUnit() {
		return standardIntegerUnit;
	}

	public void setUnits(Collection<XMLUnit> units) {
		// The set is refilled in place. Each unit's setMeasure calls addUnit only when that unit
		// pointed at another measure.
		this.units.clear();
		this.units.addAll(units);
		for(XMLUnit u: units) {
			u.setMeasure(this);
		}
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStandardIntegerUnit(XMLUnit standardIntegerUnit) {
		this.standardIntegerUnit = standardIntegerUnit;
	}

	public void setStandardUnit(XMLUnit standardUnit) {
		this.standardUnit = standardUnit;
	}

	public void setLstChng(String lstChng) {
		
	}

	public void setLstChngBy(String lstChngBy) {
		
	}

	public void addUnit(XMLUnit xmlUnit) {
		units.add(xmlUnit);
	}

	public static void main(String[] args) {
		// Collects the measures reached from every loaded unit into a set and prints them as XML.
		@XmlRootElement
		class Root {
			
			public Collection<XMLMeasure> measures = new HashSet<XMLMeasure>(
					new Mapping<XMLUnit, XMLMeasure>(XMLUnit.getUnitMap().values()) {

						@Override
						protected XMLMeasure map(XMLUnit from) {
							return from.getMeasure();
						}

					});

		}
		// IMeasure.System shadows java.lang.System here
		JAXB.marshal(new Root(), java.lang.System.out);
	}

	
}
