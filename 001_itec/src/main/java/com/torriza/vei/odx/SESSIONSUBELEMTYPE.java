package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SESSION-SUB-ELEM-TYPE.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SESSION-SUB-ELEM-TYPE">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="A_UINT32"/>
 *     &lt;enumeration value="A_BYTEFIELD"/>
 *     &lt;enumeration value="A_ASCIISTRING"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SESSION-SUB-ELEM-TYPE")
@XmlEnum
public enum SESSIONSUBELEMTYPE {

    /**
     * The annotation maps the XML text "A_UINT32" onto a constant whose Java name differs by the
     * extra underscore.
     */
    @XmlEnumValue("A_UINT32")
    A_UINT_32("A_UINT32"),
    A_BYTEFIELD("A_BYTEFIELD"),
    A_ASCIISTRING("A_ASCIISTRING");
    private final String value;

    SESSIONSUBELEMTYPE(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact schema text, case-sensitive; an unknown value or null throws
     * IllegalArgumentException.
     */
    public static SESSIONSUBELEMTYPE fromValue(String v) {
        for (SESSIONSUBELEMTYPE c : SESSIONSUBELEMTYPE.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
