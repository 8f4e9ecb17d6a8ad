/*
 * Binds a limit whose value is the element's text content, with an optional INTERVAL-TYPE
 * attribute.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LIMIT", propOrder = {
    "value"
})
public class LIMIT {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "INTERVAL-TYPE")
    protected INTERVALTYPE intervaltype;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public INTERVALTYPE getINTERVALTYPE() {
        // A missing attribute reads as CLOSED while the field stays null, so marshalling leaves
        // the attribute out instead of writing CLOSED. Setting null restores this default.
        if (intervaltype == null) {
            return INTERVALTYPE.CLOSED;
        } else {
            return intervaltype;
        }
    }

    public void setINTERVALTYPE(INTERVALTYPE value) {
        this.intervaltype = value;
    }

}
