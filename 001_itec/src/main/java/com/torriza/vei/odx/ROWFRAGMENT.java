/*
 * Two constants for the ROW-FRAGMENT text: fromValue("KEY") gives KEY, while "key" throws
 * IllegalArgumentException since matching is by exact name.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ROW-FRAGMENT")
@XmlEnum
public enum ROWFRAGMENT {

    KEY,
    STRUCT;

    public String value() {
        return name();
    }

    public static ROWFRAGMENT fromValue(String v) {
        return valueOf(v);
    }

}
