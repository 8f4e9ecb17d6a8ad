/*
 * Lists the three interval kinds an INTERVAL-TYPE value may take, matched by constant name.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "INTERVAL-TYPE")
@XmlEnum
public enum INTERVALTYPE {

    OPEN,
    CLOSED,
    INFINITE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for unknown text and NullPointerException for null.
     */
    public static INTERVALTYPE fromValue(String v) {
        return valueOf(v);
    }

}
