package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATAFORMAT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATAFORMAT")
public class DATAFORMAT {

    /**
     * SELECTION is parsed into DATAFORMATSELECTION. A value that matches no constant is treated as
     * null by JAXB rather than throwing an error.
     */
    @XmlAttribute(name = "SELECTION", required = true)
    protected DATAFORMATSELECTION selection;
    /**
     * USER-SELECTION is optional free text. Nothing here ties it to SELECTION being USER_DEFINED.
     */
    @XmlAttribute(name = "USER-SELECTION")
    protected String userselection;

    /**
     * Gets the value of the selection property.
     * 
     * @return
     *     possible object is
     *     {@link DATAFORMATSELECTION }
     *     
     */
    public DATAFORMATSELECTION getSELECTION() {
        // Returns null when the required SELECTION attribute was missing or unrecognised.
        return selection;
    }

    /**
     * Sets the value of the selection property.
     * 
     * @param value
     *     allowed object is
     *     {@link DATAFORMATSELECTION }
     *     
     */
    public void setSELECTION(DATAFORMATSELECTION value) {
        this.selection = value;
    }

    /**
     * Gets the value of the userselection property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUSERSELECTION() {
        return userselection;
    }

    /**
     * Sets the value of the userselection property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUSERSELECTION(String value) {
        this.userselection = value;
    }

}
