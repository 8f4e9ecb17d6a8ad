package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for SUPPORTED-DYN-ID complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUPPORTED-DYN-ID", propOrder = {
    "value"
})
public class SUPPORTEDDYNID {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
