/*
 * Maps the eight DATA-TYPE schema strings to enum constants, and fromValue() does the same lookup
 * by hand for callers.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATA-TYPE.
 */
@XmlType(name = "DATA-TYPE")
@XmlEnum
public enum DATATYPE {

    @XmlEnumValue("A_INT32")
    A_INT_32("A_INT32"),
    @XmlEnumValue("A_UINT32")
    A_UINT_32("A_UINT32"),
    @XmlEnumValue("A_FLOAT32")
    A_FLOAT_32("A_FLOAT32"),
    @XmlEnumValue("A_FLOAT64")
    A_FLOAT_64("A_FLOAT64"),
    /**
     * A_ASCIISTRING and A_BYTEFIELD need no XmlEnumValue because their names match the XML text,
     * while the other constants add an underscore, such as A_INT_32 for A_INT32.
     */
    A_ASCIISTRING("A_ASCIISTRING"),
    @XmlEnumValue("A_UTF8STRING")
    A_UTF_8_STRING("A_UTF8STRING"),
    @XmlEnumValue("A_UNICODE2STRING")
    A_UNICODE_2_STRING("A_UNICODE2STRING"),
    A_BYTEFIELD("A_BYTEFIELD");
    private final String value;

    DATATYPE(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in order, and an unmatched or null string throws IllegalArgumentException.
     */
    public static DATATYPE fromValue(String v) {
        for (DATATYPE c: DATATYPE.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
