package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for ENCRYPT-COMPRESS-METHOD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENCRYPT-COMPRESS-METHOD", propOrder = {
    "value"
})
public class ENCRYPTCOMPRESSMETHOD {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "TYPE")
    protected String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTYPE() {
        return type;
    }

    public void setTYPE(String value) {
        this.type = value;
    }

}
