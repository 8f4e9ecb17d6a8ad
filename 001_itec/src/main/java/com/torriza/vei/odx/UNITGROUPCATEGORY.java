package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for UNIT-GROUP-CATEGORY.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="UNIT-GROUP-CATEGORY">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="COUNTRY"/>
 *     &lt;enumeration value="EQUIV-UNITS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "UNIT-GROUP-CATEGORY")
@XmlEnum
public enum UNITGROUPCATEGORY {

	/**
	 * Only EQUIV_UNITS needs XmlEnumValue because its XML literal contains a hyphen; COUNTRY maps
	 * by name.
	 */
	COUNTRY("COUNTRY"), @XmlEnumValue("EQUIV-UNITS")
	EQUIV_UNITS("EQUIV-UNITS");
	private final String value;

	UNITGROUPCATEGORY(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive, and any other string throws IllegalArgumentException.
	 */
	public static UNITGROUPCATEGORY fromValue(String v) {
		for (UNITGROUPCATEGORY c : UNITGROUPCATEGORY.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
