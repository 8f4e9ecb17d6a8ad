package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VALID-TYPE.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="VALID-TYPE">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="VALID"/>
 *     &lt;enumeration value="NOT-VALID"/>
 *     &lt;enumeration value="NOT-DEFINED"/>
 *     &lt;enumeration value="NOT-AVAILABLE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "VALID-TYPE")
@XmlEnum
public enum VALIDTYPE {

	/**
	 * VALID maps by its own name; the hyphenated literals need XmlEnumValue.
	 */
	VALID("VALID"), @XmlEnumValue("NOT-VALID")
	NOT_VALID("NOT-VALID"), @XmlEnumValue("NOT-DEFINED")
	NOT_DEFINED("NOT-DEFINED"), @XmlEnumValue("NOT-AVAILABLE")
	NOT_AVAILABLE("NOT-AVAILABLE");
	private final String value;

	VALIDTYPE(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match; any other string, including null, throws
	 * IllegalArgumentException.
	 */
	public static VALIDTYPE fromValue(String v) {
		for (VALIDTYPE c : VALIDTYPE.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
