package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TERMINATION.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="TERMINATION">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="END-OF-PDU"/>
 *     &lt;enumeration value="ZERO"/>
 *     &lt;enumeration value="HEX-FF"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TERMINATION")
@XmlEnum
public enum TERMINATION {

	/**
	 * Only constants whose name differs from the XML literal need XmlEnumValue; ZERO maps by its
	 * own name.
	 */
	@XmlEnumValue("END-OF-PDU")
	END_OF_PDU("END-OF-PDU"), ZERO("ZERO"), @XmlEnumValue("HEX-FF")
	HEX_FF("HEX-FF");
	private final String value;

	TERMINATION(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive. An unknown string, or null, throws
	 * IllegalArgumentException.
	 */
	public static TERMINATION fromValue(String v) {
		for (TERMINATION c : TERMINATION.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
