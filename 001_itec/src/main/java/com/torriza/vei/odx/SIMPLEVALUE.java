package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for SIMPLE-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SIMPLE-VALUE", propOrder = {
    "value"
})
public class SIMPLEVALUE {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
