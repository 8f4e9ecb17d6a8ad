package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for DTC-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC-VALUE", propOrder = {
    "value"
})
public class DTCVALUE {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
