/*
 * JAXB enum for IDENT-VALUE-TYPE with three constants, each storing the exact XML text it maps to.
 * fromValue turns that text back into a constant, and value() returns it.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IDENT-VALUE-TYPE")
@XmlEnum
public enum IDENTVALUETYPE {

    @XmlEnumValue("A_UINT32")
    A_UINT_32("A_UINT32"),
    A_BYTEFIELD("A_BYTEFIELD"),
    A_ASCIISTRING("A_ASCIISTRING");
    private final String value;

    IDENTVALUETYPE(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose stored text equals
     * v exactly, case included. "A_UINT32" gives A_UINT_32, while "a_uint32" or null match nothing
     * and throw IllegalArgumentException.
     */
    public static IDENTVALUETYPE fromValue(String v) {
        for (IDENTVALUETYPE c : IDENTVALUETYPE.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
