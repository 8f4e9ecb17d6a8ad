package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for UNIT-SPEC complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="UNIT-SPEC">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ADMIN-DATA" type="{}ADMINDATA" minOccurs="0"/>
 *         &lt;element name="UNIT-GROUPS" type="{}UNITGROUPS" minOccurs="0"/>
 *         &lt;element name="UNITS" type="{}UNITS" minOccurs="0"/>
 *         &lt;element name="PHYSICAL-DIMENSIONS" type="{}PHYSICALDIMENSIONS" minOccurs="0"/>
 *         &lt;element ref="{}SDGS" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNIT-SPEC", propOrder = { "admindata", "unitgroups", "units",
		"physicaldimensions", "sdgs" })
public class UNITSPEC {

	// All five children are optional, so a UNIT-SPEC element can be empty and every getter may
	// return null.
	@XmlElement(name = "ADMIN-DATA")
	protected ADMINDATA admindata;
	@XmlElement(name = "UNIT-GROUPS")
	protected UNITGROUPS unitgroups;
	@XmlElement(name = "UNITS")
	protected UNITS units;
	@XmlElement(name = "PHYSICAL-DIMENSIONS")
	protected PHYSICALDIMENSIONS physicaldimensions;
	// The schema pulls SDGS in by reference, but it binds here to the element name SDGS, like in
	// the other classes.
	@XmlElement(name = "SDGS")
	protected SDGS sdgs;

	/**
	 * Gets the value of the admindata property.
	 * 
	 * @return possible object is {@link ADMINDATA }
	 * 
	 */
	public ADMINDATA getADMINDATA() {
		return admindata;
	}

	/**
	 * Sets the value of the admindata property.
	 * 
	 * @param value
	 *            allowed object is {@link ADMINDATA }
	 * 
	 */
	public void setADMINDATA(ADMINDATA value) {
		this.admindata = value;
	}

	/**
	 * Gets the value of the unitgroups property.
	 * 
	 * @return possible object is {@link UNITGROUPS }
	 * 
	 */
	public UNITGROUPS getUNITGROUPS() {
		return unitgroups;
	}

	/**
	 * Sets the value of the unitgroups property.
	 * 
	 * @param value
	 *            allowed object is {@link UNITGROUPS }
	 * 
	 */
	public void setUNITGROUPS(UNITGROUPS value) {
		this.unitgroups = value;
	}

	/**
	 * Gets the value of the units property.
	 * 
	 * @return possible object is {@link UNITS }
	 * 
	 */
	public UNITS getUNITS() {
		return units;
	}

	/**
	 * Sets the value of the units property.
	 * 
	 * @param value
	 *            allowed object is {@link UNITS }
	 * 
	 */
	public void setUNITS(UNITS value) {
		this.units = value;
	}

	/**
	 * Gets the value of the physicaldimensions property.
	 * 
	 * @return possible object is {@link PHYSICALDIMENSIONS }
	 * 
	 */
	public PHYSICALDIMENSIONS getPHYSICALDIMENSIONS() {
		return physicaldimensions;
	}

	/**
	 * Sets the value of the physicaldimensions property.
	 * 
	 * @param value
	 *            allowed object is {@link PHYSICALDIMENSIONS }
	 * 
	 */
	public void setPHYSICALDIMENSIONS(PHYSICALDIMENSIONS value) {
		this.physicaldimensions = value;
	}

	/**
	 * Gets the value of the sdgs property.
	 * 
	 * @return possible object is {@link SDGS }
	 * 
	 */
	public SDGS getSDGS() {
		return sdgs;
	}

	/**
	 * Sets the value of the sdgs property.
	 * 
	 * @param value
	 *            allowed object is {@link SDGS }
	 * 
	 */
	public void setSDGS(SDGS value) {
		this.sdgs = value;
	}

}
