/*
 * Binds a VEHICLE-CONNECTOR XML element to a plain JAXB bean. With field access, JAXB reads and
 * writes the protected fields directly, and the getters and setters serve only Java callers. The
 * propOrder list fixes the order in which child elements are written.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-CONNECTOR", propOrder = {
		"shortname",
		"longname",
		"desc",
		"vehicleconnectorpins"
})
@SuppressWarnings("all")
public class VEHICLECONNECTOR {
	
	@XmlElement(name = "SHORT-NAME", required = true)
	protected String shortname;

	@XmlElement(name = "LONG-NAME")
	protected LONGNAME longname;
	
	@XmlElement(name = "DESC")
	protected DESCRIPTION desc;

	// Holds the wrapper for the connector's pins. It is null when the element is absent, so
	// callers must check it before walking the pins.
	@XmlElement(name = "VEHICLE-CONNECTOR-PINS")
	protected VEHICLECONNECTORPINS vehicleconnectorpins;	

	// OID is an attribute, not a child element, so it sits outside propOrder.
	@XmlAttribute(name = "OID")
	protected String oid;

	public String getSHORTNAME() {
		return shortname;
	}

	public void setSHORTNAME(String value) {
		this.shortname = value;
	}

	public LONGNAME getLONGNAME() {
		return longname;
	}

	public void setLONGNAME(LONGNAME value) {
		this.longname = value;
	}
	
	public DESCRIPTION getDESC() {
		return desc;
	}

	public void setDESC(DESCRIPTION value) {
		this.desc = value;
	}
	
	public VEHICLECONNECTORPINS getVEHICLECONNECTORPINS() {
		return vehicleconnectorpins;
	}
	
	public void setVEHICLECONNECTORPINS(VEHICLECONNECTORPINS value) {
		this.vehicleconnectorpins = value;
	}
	
	public String getOID() {
		return oid;
	}

	public void setOID(String value) {
		this.oid = value;
	}
}
