package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STANDARDISATION-LEVEL.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="STANDARDISATION-LEVEL">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="STANDARD"/>
 *     &lt;enumeration value="OEM-SPECIFIC"/>
 *     &lt;enumeration value="OPTIONAL"/>
 *     &lt;enumeration value="OEM-OPTIONAL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "STANDARDISATION-LEVEL")
@XmlEnum
public enum STANDARDISATIONLEVEL {

    STANDARD("STANDARD"),
    /**
     * Hyphens are not legal in Java names, so the annotation binds "OEM-SPECIFIC" to the
     * underscore constant.
     */
    @XmlEnumValue("OEM-SPECIFIC")
    OEM_SPECIFIC("OEM-SPECIFIC"),
    OPTIONAL("OPTIONAL"),
    @XmlEnumValue("OEM-OPTIONAL")
    OEM_OPTIONAL("OEM-OPTIONAL");
    private final String value;

    STANDARDISATIONLEVEL(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against the hyphenated XML text, so "OEM_SPECIFIC" is rejected with
     * IllegalArgumentException, as is null.
     */
    public static STANDARDISATIONLEVEL fromValue(String v) {
        for (STANDARDISATIONLEVEL c : STANDARDISATIONLEVEL.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
