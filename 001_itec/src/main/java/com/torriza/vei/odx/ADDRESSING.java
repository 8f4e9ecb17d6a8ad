/*
 * Binds the three ADDRESSING XML strings to enum constants and back, for use by JAXB.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ADDRESSING.
 */
@XmlType(name = "ADDRESSING")
@XmlEnum
public enum ADDRESSING {

    FUNCTIONAL("FUNCTIONAL"),
    PHYSICAL("PHYSICAL"),
    /**
     * Hyphens can't appear in a constant name, so this maps the XML string explicitly.
     */
    @XmlEnumValue("FUNCTIONAL-OR-PHYSICAL")
    FUNCTIONAL_OR_PHYSICAL("FUNCTIONAL-OR-PHYSICAL");
    private final String value;

    ADDRESSING(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; null or unknown input throws IllegalArgumentException.
     */
    public static ADDRESSING fromValue(String v) {
        for (ADDRESSING c: ADDRESSING.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
