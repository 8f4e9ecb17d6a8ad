package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PIN-TYPE.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PIN-TYPE">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="HI"/>
 *     &lt;enumeration value="LOW"/>
 *     &lt;enumeration value="K"/>
 *     &lt;enumeration value="L"/>
 *     &lt;enumeration value="TX"/>
 *     &lt;enumeration value="RX"/>
 *     &lt;enumeration value="PLUS"/>
 *     &lt;enumeration value="MINUS"/>
 *     &lt;enumeration value="SINGLE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PIN-TYPE")
@XmlEnum
public enum PINTYPE {

    /**
     * Constant names equal the XML tokens exactly, because value() and fromValue() use name() and
     * valueOf().
     */
    HI,
    LOW,
    K,
    L,
    TX,
    RX,
    PLUS,
    MINUS,
    SINGLE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException on an unknown token such as "hi" and
     * NullPointerException on null; matching is case-sensitive.
     */
    public static PINTYPE fromValue(String v) {
        return valueOf(v);
    }

}
