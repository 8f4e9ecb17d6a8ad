/*
 * Maps RADIX text to one of four constants by exact name: fromValue("HEX") gives HEX, while "hex"
 * throws IllegalArgumentException.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RADIX")
@XmlEnum
public enum RADIX {

    HEX,
    DEC,
    BIN,
    OCT;

    public String value() {
        return name();
    }

    public static RADIX fromValue(String v) {
        return valueOf(v);
    }

}
