package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The inherited parameter fields come first, followed by these elements in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SYSTEM", propOrder = {
    "dopref",
    "dopsnref"
})
public class SYSTEM extends POSITIONABLEPARAM {

    // Both DOP references are optional. Either an ID link or a short-name link may be set, and the
    // code here does not check that exactly one is.
    @XmlElement(name = "DOP-REF")
    protected ODXLINK dopref;
    @XmlElement(name = "DOP-SNREF")
    protected SNREF dopsnref;
    // Required by the schema but not enforced when reading, so this may be null.
    @XmlAttribute(name = "SYSPARAM", required = true)
    protected String sysparam;

    /**
     * Gets the value of the dopref property.
     *
     * @return possible object is {@link ODXLINK }
     *
     */
    public ODXLINK getDOPREF() {
        // Returns null when DOP-REF is absent.
        return dopref;
    }

    /**
     * Sets the value of the dopref property.
     *
     * @param value allowed object is {@link ODXLINK }
     *
     */
    public void setDOPREF(ODXLINK value) {
        this.dopref = value;
    }

    /**
     * Gets the value of the dopsnref property.
     *
     * @return possible object is {@link SNREF }
     *
     */
    public SNREF getDOPSNREF() {
        return dopsnref;
    }

    /**
     * Sets the value of the dopsnref property.
     *
     * @param value allowed object is {@link SNREF }
     *
     */
    public void setDOPSNREF(SNREF value) {
        this.dopsnref = value;
    }

    /**
     * Gets the value of the sysparam property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSYSPARAM() {
        return sysparam;
    }

    /**
     * Sets the value of the sysparam property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSYSPARAM(String value) {
        this.sysparam = value;
    }

}
