/*
 * Binds one VEHICLE-CONNECTOR-PIN element to a JAXB field-access bean. Its ID attribute is
 * registered as an XML identifier, so other objects in the same unmarshalled document can point at
 * a pin through an ID reference.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-CONNECTOR-PIN", propOrder = {
		"shortname",
		"longname",
		"desc",
		"pinnumber"
})
@SuppressWarnings("all")
public class VEHICLECONNECTORPIN {
	
	@XmlElement(name = "SHORT-NAME", required = true)
	protected String shortname;

	@XmlElement(name = "LONG-NAME")
	protected LONGNAME longname;
	
	@XmlElement(name = "DESC")
	protected DESCRIPTION desc;

	// An unsignedInt runs up to 4294967295, which is beyond int, hence the long. Because the field
	// is primitive, it reads 0 when PIN-NUMBER is missing, and that cannot be told apart from an
	// explicit 0.
	@XmlElement(name = "PIN-NUMBER")
	@XmlSchemaType(name = "unsignedInt")
	protected long pinnumber;	

	// The adapter trims the attribute and collapses inner whitespace before the value is stored,
	// so " PIN_1 " becomes "PIN_1". @XmlID needs the value to be unique within the document for
	// references to resolve.
	@XmlAttribute(name = "ID", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "ID")
	@XmlID
	protected String id;

	@XmlAttribute(name = "OID")
	protected String oid;
	
	@XmlAttribute(name = "TYPE", required = true)
	protected PINTYPE type;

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
	
	public long getPINNUMBER() {
		return pinnumber;
	}
	
	public void setPINNUMBER(long value) {
		this.pinnumber = value;
	}
	
	public String getID() {
		return id;
	}

	public void setID(String value) {
		this.id = value;
	}
	
	public String getOID() {
		return oid;
	}

	public void setOID(String value) {
		this.oid = value;
	}
	
	public PINTYPE getTYPE() {
		return type;
	}
	
	public void setTYPE(PINTYPE value) {
		this.type = value;
	}
}
