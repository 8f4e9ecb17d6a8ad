/*
 * Binds COMM-RELATION-VALUE-TYPE XML strings, each identical to its constant name.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMM-RELATION-VALUE-TYPE.
 */
@XmlType(name = "COMM-RELATION-VALUE-TYPE")
@XmlEnum
public enum COMMRELATIONVALUETYPE {

    CURRENT,
    STORED,
    STATIC,
    SUBSTITUTED;

    public String value() {
        return name();
    }

    /**
     * Relies on valueOf: unknown text throws IllegalArgumentException, null throws
     * NullPointerException.
     */
    public static COMMRELATIONVALUETYPE fromValue(String v) {
        return valueOf(v);
    }

}
