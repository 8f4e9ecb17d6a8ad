/*
 * Maps the two XML DIRECTION values to Java constants, using each constant's name as its text.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DIRECTION")
@XmlEnum
public enum DIRECTION {

    DOWNLOAD,
    UPLOAD;

    public String value() {
        return name();
    }

    /**
     * Any string besides DOWNLOAD or UPLOAD, case included, makes valueOf throw
     * IllegalArgumentException.
     */
    public static DIRECTION fromValue(String v) {
        return valueOf(v);
    }

}
