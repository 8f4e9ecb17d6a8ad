package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DEFAULT-CASE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DEFAULT-CASE", propOrder = {
    "shortname",
    "longname",
    "desc",
    "structureref",
    "structuresnref"
})
public class DEFAULTCASE {

    // SHORT-NAME is required, but without schema validation a missing element simply leaves the
    // field null.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // STRUCTURE-REF and STRUCTURE-SNREF are independent optional fields. Neither, one, or both may
    // be set.
    @XmlElement(name = "STRUCTURE-REF")
    protected ODXLINK structureref;
    @XmlElement(name = "STRUCTURE-SNREF")
    protected SNREF structuresnref;

    /**
     * Gets the value of the shortname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     * 
     * @return
     *     possible object is
     *     {@link LONGNAME }
     *     
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     * 
     * @param value
     *     allowed object is
     *     {@link LONGNAME }
     *     
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link DESCRIPTION }
     *     
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link DESCRIPTION }
     *     
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the structureref property.
     * 
     * @return
     *     possible object is
     *     {@link ODXLINK }
     *     
     */
    public ODXLINK getSTRUCTUREREF() {
        // Returns null when no STRUCTURE-REF was given.
        return structureref;
    }

    /**
     * Sets the value of the structureref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ODXLINK }
     *     
     */
    public void setSTRUCTUREREF(ODXLINK value) {
        this.structureref = value;
    }

    /**
     * Gets the value of the structuresnref property.
     * 
     * @return
     *     possible object is
     *     {@link SNREF }
     *     
     */
    public SNREF getSTRUCTURESNREF() {
        return structuresnref;
    }

    /**
     * Sets the value of the structuresnref property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNREF }
     *     
     */
    public void setSTRUCTURESNREF(SNREF value) {
        this.structuresnref = value;
    }

}
