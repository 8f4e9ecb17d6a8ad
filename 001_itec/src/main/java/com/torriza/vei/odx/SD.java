/*
 * Binds an SD element whose text content goes to value and whose optional TI and SI attributes go
 * to their own fields.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SD", propOrder = {
    "value"
})
public class SD {

    // XmlValue binds the element's text, so SD holds no child elements, only the TI and SI
    // attributes beside it.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "TI")
    protected String ti;
    @XmlAttribute(name = "SI")
    protected String si;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTI() {
        return ti;
    }

    public void setTI(String value) {
        this.ti = value;
    }

    public String getSI() {
        return si;
    }

    public void setSI(String value) {
        this.si = value;
    }

}
