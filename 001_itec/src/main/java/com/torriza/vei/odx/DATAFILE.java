package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for DATAFILE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATAFILE", propOrder = {
    "value"
})
public class DATAFILE {

    // @XmlValue maps this field to the element's text content, so the class can hold only
    // attributes besides it.
    @XmlValue
    protected String value;
    // The attribute is required, but the field is a primitive boolean, so an absent attribute
    // reads as false. It is always written on marshal.
    @XmlAttribute(name = "LATEBOUND-DATAFILE", required = true)
    protected boolean latebounddatafile;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the latebounddatafile property.
     * 
     */
    public boolean isLATEBOUNDDATAFILE() {
        // A false result cannot tell "false" apart from a missing attribute.
        return latebounddatafile;
    }

    /**
     * Sets the value of the latebounddatafile property.
     * 
     */
    public void setLATEBOUNDDATAFILE(boolean value) {
        this.latebounddatafile = value;
    }

}
