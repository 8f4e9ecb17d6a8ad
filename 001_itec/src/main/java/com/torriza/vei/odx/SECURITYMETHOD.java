/*
 * Pairs the text of a SECURITY-METHOD element with a required TYPE attribute that JAXB converts to
 * the SESSIONSUBELEMTYPE enum.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SECURITY-METHOD", propOrder = {
    "value"
})
public class SECURITYMETHOD {

    // The text is kept verbatim and never parsed here.
    @XmlValue
    protected String value;
    // Required only in the schema; an input without TYPE leaves this null.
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
