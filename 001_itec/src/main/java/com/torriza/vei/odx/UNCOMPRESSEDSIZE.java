package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for UNCOMPRESSED-SIZE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNCOMPRESSED-SIZE", propOrder = {
    "value"
})
public class UNCOMPRESSEDSIZE {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
