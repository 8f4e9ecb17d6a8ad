package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for VALIDITY-FOR complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VALIDITY-FOR">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="TYPE" use="required" type="{}SESSION-SUB-ELEM-TYPE" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VALIDITY-FOR", propOrder = { "value" })
public class VALIDITYFOR {

	// The element text is held as a raw string, with no trimming or type checking applied.
	@XmlValue
	protected String value;
	// TYPE is marked required, but it stays null when the attribute is absent unless validation
	// runs. A value outside SESSIONSUBELEMTYPE does not yield a valid constant.
	@XmlAttribute(name = "TYPE", required = true)
	protected SESSIONSUBELEMTYPE type;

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
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link SESSIONSUBELEMTYPE }
	 * 
	 */
	public SESSIONSUBELEMTYPE getTYPE() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link SESSIONSUBELEMTYPE }
	 * 
	 */
	public void setTYPE(SESSIONSUBELEMTYPE value) {
		this.type = value;
	}

}
