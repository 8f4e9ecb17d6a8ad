package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for TEXT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TEXT">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="TI" type="&lt;http://www.w3.org/2001/XMLSchema>string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * 
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEXT", propOrder = { "value" })
@XmlSeeAlso({ LONGNAME.class })
public class TEXT {

	// XmlValue binds the element's character content, so this class cannot hold child elements;
	// LONGNAME is listed in XmlSeeAlso as a subtype that JAXB must know about.
	@XmlValue
	protected String value;
	// TI is optional and stays null when absent.
	@XmlAttribute(name = "TI")
	protected String ti;

	/**
	 * Gets the text content of this element.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the text content of this element.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the ti property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTI() {
		return ti;
	}

	/**
	 * Sets the value of the ti property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTI(String value) {
		this.ti = value;
	}

}
