package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VALUE complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VALUE">
 *   &lt;complexContent>
 *     &lt;extension base="{}POSITIONABLE-PARAM">
 *       &lt;sequence>
 *         &lt;element name="PHYSICAL-DEFAULT-VALUE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DOP-REF" type="{}ODXLINK" minOccurs="0"/>
 *         &lt;element name="DOP-SNREF" type="{}SNREF" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VALUE", propOrder = { "physicaldefaultvalue", "dopref",
		"dopsnref" })
public class VALUE extends POSITIONABLEPARAM {

	// The default is kept as an unparsed string; its meaning depends on the data object property
	// that DOP-REF or DOP-SNREF points to.
	@XmlElement(name = "PHYSICAL-DEFAULT-VALUE")
	protected String physicaldefaultvalue;
	// DOP-REF and DOP-SNREF are both optional and independent; nothing here makes them mutually
	// exclusive, so callers check both for null.
	@XmlElement(name = "DOP-REF")
	protected ODXLINK dopref;
	@XmlElement(name = "DOP-SNREF")
	protected SNREF dopsnref;

	/**
	 * Gets the value of the physicaldefaultvalue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPHYSICALDEFAULTVALUE() {
		return physicaldefaultvalue;
	}

	/**
	 * Sets the value of the physicaldefaultvalue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPHYSICALDEFAULTVALUE(String value) {
		this.physicaldefaultvalue = value;
	}

	/**
	 * Gets the value of the dopref property.
	 * 
	 * @return possible object is {@link ODXLINK }
	 * 
	 */
	public ODXLINK getDOPREF() {
		return dopref;
	}

	/**
	 * Sets the value of the dopref property.
	 * 
	 * @param value
	 *            allowed object is {@link ODXLINK }
	 * 
	 */
	public void setDOPREF(ODXLINK value) {
		this.dopref = value;
	}

	/**
	 * Gets the value of the dopsnref property.
	 * 
	 * @return possible object is {@link SNREF }
	 * 
	 */
	public SNREF getDOPSNREF() {
		return dopsnref;
	}

	/**
	 * Sets the value of the dopsnref property.
	 * 
	 * @param value
	 *            allowed object is {@link SNREF }
	 * 
	 */
	public void setDOPSNREF(SNREF value) {
		this.dopsnref = value;
	}

}
