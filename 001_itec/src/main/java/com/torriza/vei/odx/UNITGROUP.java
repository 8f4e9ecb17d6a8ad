package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for UNIT-GROUP complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="UNIT-GROUP">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SHORT-NAME"/>
 *         &lt;element name="LONG-NAME" type="{}LONGNAME" minOccurs="0"/>
 *         &lt;element name="DESC" type="{}DESCRIPTION" minOccurs="0"/>
 *         &lt;element name="CATEGORY" type="{}UNIT-GROUP-CATEGORY"/>
 *         &lt;element name="UNIT-REFS" type="{}UNITREFS" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="OID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNIT-GROUP", propOrder = { "shortname", "longname", "desc",
		"category", "unitrefs"})
public class UNITGROUP {

	// SHORT-NAME and CATEGORY are marked required, but they are null when missing unless
	// validation is on. Unlike the other named types, a unit group has no ID attribute, so it
	// cannot be an IDREF target.
	@XmlElement(name = "SHORT-NAME", required = true)
	protected String shortname;
	@XmlElement(name = "LONG-NAME")
	protected LONGNAME longname;
	@XmlElement(name = "DESC")
	protected DESCRIPTION desc;
	// CATEGORY binds through UNITGROUPCATEGORY, so text that matches none of its constants does
	// not become a valid enum value.
	@XmlElement(name = "CATEGORY", required = true)
	protected UNITGROUPCATEGORY category;
	@XmlElement(name = "UNIT-REFS")
	protected UNITREFS unitrefs;
	// OID is the only attribute and is optional.
	@XmlAttribute(name = "OID")
	protected String oid;

	/**
	 * Gets the value of the shortname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSHORTNAME() {
		return shortname;
	}

	/**
	 * Sets the value of the shortname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSHORTNAME(String value) {
		this.shortname = value;
	}

	/**
	 * Gets the value of the longname property.
	 * 
	 * @return possible object is {@link LONGNAME }
	 * 
	 */
	public LONGNAME getLONGNAME() {
		return longname;
	}

	/**
	 * Sets the value of the longname property.
	 * 
	 * @param value
	 *            allowed object is {@link LONGNAME }
	 * 
	 */
	public void setLONGNAME(LONGNAME value) {
		this.longname = value;
	}

	/**
	 * Gets the value of the desc property.
	 * 
	 * @return possible object is {@link DESCRIPTION }
	 * 
	 */
	public DESCRIPTION getDESC() {
		return desc;
	}

	/**
	 * Sets the value of the desc property.
	 * 
	 * @param value
	 *            allowed object is {@link DESCRIPTION }
	 * 
	 */
	public void setDESC(DESCRIPTION value) {
		this.desc = value;
	}

	/**
	 * Gets the value of the category property.
	 * 
	 * @return possible object is {@link UNITGROUPCATEGORY }
	 * 
	 */
	public UNITGROUPCATEGORY getCATEGORY() {
		return category;
	}

	/**
	 * Sets the value of the category property.
	 * 
	 * @param value
	 *            allowed object is {@link UNITGROUPCATEGORY }
	 * 
	 */
	public void setCATEGORY(UNITGROUPCATEGORY value) {
		this.category = value;
	}

	/**
	 * Gets the value of the unitrefs property.
	 * 
	 * @return possible object is {@link UNITREFS }
	 * 
	 */
	public UNITREFS getUNITREFS() {
		return unitrefs;
	}

	/**
	 * Sets the value of the unitrefs property.
	 * 
	 * @param value
	 *            allowed object is {@link UNITREFS }
	 * 
	 */
	public void setUNITREFS(UNITREFS value) {
		this.unitrefs = value;
	}

	/**
	 * Gets the value of the oid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOID() {
		return oid;
	}

	/**
	 * Sets the value of the oid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOID(String value) {
		this.oid = value;
	}

}
