/*
 * JAXB binding for an IDENT-VALUE element. The text content is stored as a String in value, and
 * the required TYPE attribute is an IDENTVALUETYPE that JAXB converts to and from its XML
 * spelling.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDENT-VALUE", propOrder = {
        "value"
})
public class IDENTVALUE {

    @XmlValue
    protected String value;
    // The TYPE attribute is kept as an enum, so text that matches no constant cannot be
    // represented here.
    @XmlAttribute(name = "TYPE", required = true)
    protected IDENTVALUETYPE type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IDENTVALUETYPE getTYPE() {
        return type;
    }

    public void setTYPE(IDENTVALUETYPE value) {
        this.type = value;
    }

}
