/*
 * JAXB binding for an FW-CHECKSUM element whose text content goes to value (via @XmlValue) and
 * whose required TYPE attribute goes to type. Only value appears in propOrder, because attributes
 * have no element order.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FW-CHECKSUM", propOrder = {
        "value"
})
public class FWCHECKSUM {

    // Holds the element's full text content as a String; no parsing is done here.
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
