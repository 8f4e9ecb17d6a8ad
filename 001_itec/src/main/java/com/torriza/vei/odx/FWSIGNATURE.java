/*
 * JAXB binding for an FW-SIGNATURE element with the same structure as FWCHECKSUM: the text content
 * is held as a String in value, and the required TYPE attribute is a SESSIONSUBELEMTYPE. Only
 * value is in propOrder, because the attribute needs no ordering.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FW-SIGNATURE", propOrder = {
        "value"
})
public class FWSIGNATURE {

    // Keeps the element text exactly as a String, without decoding it.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "TYPE", required = true)
    protected SESSIONSUBELEMTYPE type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SESSIONSUBELEMTYPE getTYPE() {
        return type;
    }

    public void setTYPE(SESSIONSUBELEMTYPE value) {
        this.type = value;
    }

}
