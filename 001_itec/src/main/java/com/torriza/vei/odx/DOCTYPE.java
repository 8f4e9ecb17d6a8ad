package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Kind of document a cross-document ODXLINK points into (its DOCTYPE attribute).
 */
@XmlType(name = "DOCTYPE")
@XmlEnum
public enum DOCTYPE {

    FLASH("FLASH"),
    CONTAINER("CONTAINER"),
    LAYER("LAYER"),
    @XmlEnumValue("MULTIPLE-ECU-JOB-SPEC")
    MULTIPLE_ECU_JOB_SPEC("MULTIPLE-ECU-JOB-SPEC"),
    @XmlEnumValue("COMPARAM-SPEC")
    COMPARAM_SPEC("COMPARAM-SPEC"),
    @XmlEnumValue("VEHICLE-INFO-SPEC")
    VEHICLE_INFO_SPEC("VEHICLE-INFO-SPEC"),
    @XmlEnumValue("COMPARAM-SUBSET")
    COMPARAM_SUBSET("COMPARAM-SUBSET"),
    @XmlEnumValue("ECU-CONFIG")
    ECU_CONFIG("ECU-CONFIG"),
    @XmlEnumValue("FUNCTION-DICTIONARY")
    FUNCTION_DICTIONARY("FUNCTION-DICTIONARY");
    private final String value;

    DOCTYPE(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static DOCTYPE fromValue(String v) {
        for (DOCTYPE c: DOCTYPE.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
