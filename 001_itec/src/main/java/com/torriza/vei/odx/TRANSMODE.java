package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Values of the TRANSMISSIONMODE attribute of a DIAG-SERVICE.
 */
@XmlType(name = "TRANSMODE")
@XmlEnum
public enum TRANSMODE {

    @XmlEnumValue("SEND-ONLY")
    SEND_ONLY("SEND-ONLY"),
    @XmlEnumValue("RECEIVE-ONLY")
    RECEIVE_ONLY("RECEIVE-ONLY"),
    @XmlEnumValue("SEND-AND-RECEIVE")
    SEND_AND_RECEIVE("SEND-AND-RECEIVE"),
    @XmlEnumValue("SEND-OR-RECEIVE")
    SEND_OR_RECEIVE("SEND-OR-RECEIVE");
    private final String value;

    TRANSMODE(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static TRANSMODE fromValue(String v) {
        for (TRANSMODE c: TRANSMODE.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
