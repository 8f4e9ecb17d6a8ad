/*
 * Maps the four DATAFORMAT-SELECTION strings of the XML schema to enum constants and back: value()
 * gives a constant's string, and fromValue() searches for a constant by its string.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATAFORMAT-SELECTION.
 */
@XmlType(name = "DATAFORMAT-SELECTION")
@XmlEnum
public enum DATAFORMATSELECTION {

    @XmlEnumValue("INTEL-HEX")
    INTEL_HEX("INTEL-HEX"),
    @XmlEnumValue("MOTOROLA-S")
    MOTOROLA_S("MOTOROLA-S"),
    /**
     * No XmlEnumValue is needed here, because the constant name already equals its XML string.
     */
    BINARY("BINARY"),
    @XmlEnumValue("USER-DEFINED")
    USER_DEFINED("USER-DEFINED");
    private final String value;

    DATAFORMATSELECTION(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "binary" or null throws IllegalArgumentException.
     */
    public static DATAFORMATSELECTION fromValue(String v) {
        for (DATAFORMATSELECTION c: DATAFORMATSELECTION.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
