package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TABLE-STRUCT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TABLE-STRUCT">
 *   &lt;complexContent>
 *     &lt;extension base="{}POSITIONABLE-PARAM">
 *       &lt;sequence>
 *         &lt;element name="TABLE-KEY-REF" type="{}ODXLINK" minOccurs="0"/>
 *         &lt;element name="TABLE-KEY-SNREF" type="{}SNREF" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-STRUCT", propOrder = { "tablekeyref", "tablekeysnref" })
public class TABLESTRUCT extends POSITIONABLEPARAM {

	// Neither key reference is required, and both may be set at once; callers should test each for
	// null. The propOrder lists only these two fields because the inherited ones are ordered by
	// POSITIONABLEPARAM.
	@XmlElement(name = "TABLE-KEY-REF")
	protected ODXLINK tablekeyref;
	@XmlElement(name = "TABLE-KEY-SNREF")
	protected SNREF tablekeysnref;

	/**
	 * Gets the value of the tablekeyref property.
	 * 
	 * @return possible object is {@link ODXLINK }
	 * 
	 */
	public ODXLINK getTABLEKEYREF() {
		return tablekeyref;
	}

	/**
	 * Sets the value of the tablekeyref property.
	 * 
	 * @param value
	 *            allowed object is {@link ODXLINK }
	 * 
	 */
	public void setTABLEKEYREF(ODXLINK value) {
		this.tablekeyref = value;
	}

	/**
	 * Gets the value of the tablekeysnref property.
	 * 
	 * @return possible object is {@link SNREF }
	 * 
	 */
	public SNREF getTABLEKEYSNREF() {
		return tablekeysnref;
	}

	/**
	 * Sets the value of the tablekeysnref property.
	 * 
	 * @param value
	 *            allowed object is {@link SNREF }
	 * 
	 */
	public void setTABLEKEYSNREF(SNREF value) {
		this.tablekeysnref = value;
	}

}
