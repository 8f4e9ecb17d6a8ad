package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for EXTERNAL-DOC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EXTERNAL-DOC", propOrder = {
    "value"
})
public class EXTERNALDOC {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "HREF")
    protected String href;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHREF() {
        return href;
    }

    public void setHREF(String value) {
        this.href = value;
    }

}
