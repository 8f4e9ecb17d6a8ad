package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CASE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CASE", propOrder = {
    "shortname",
    "longname",
    "desc",
    "structureref",
    "structuresnref",
    "lowerlimit",
    "upperlimit"
})
public class CASE {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Both STRUCTURE-REF and STRUCTURE-SNREF are optional, and nothing here enforces how many of
    // them are set.
    @XmlElement(name = "STRUCTURE-REF")
    protected ODXLINK structureref;
    // This holds a reference by short name rather than an ODXLINK.
    @XmlElement(name = "STRUCTURE-SNREF")
    protected SNREF structuresnref;
    // Both limits are required elements, but the setters accept null and do not check how the
    // limits relate to each other.
    @XmlElement(name = "LOWER-LIMIT", required = true)
    protected LIMIT lowerlimit;
    // The upper limit is written after the lower limit, following propOrder.
    @XmlElement(name = "UPPER-LIMIT", required = true)
    protected LIMIT upperlimit;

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

    /**
     * Gets the value of the lowerlimit property.
     * 
     * @return
     *     possible object is
     *     {@link LIMIT }
     *     
     */
    public LIMIT getLOWERLIMIT() {
        // The LIMIT object is returned as is, so changes the caller makes to it affect this case.
        return lowerlimit;
    }

    /**
     * Sets the value of the lowerlimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link LIMIT }
     *     
     */
    public void setLOWERLIMIT(LIMIT value) {
        this.lowerlimit = value;
    }

    /**
     * Gets the value of the upperlimit property.
     * 
     * @return
     *     possible object is
     *     {@link LIMIT }
     *     
     */
    public LIMIT getUPPERLIMIT() {
        return upperlimit;
    }

    /**
     * Sets the value of the upperlimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link LIMIT }
     *     
     */
    public void setUPPERLIMIT(LIMIT value) {
        this.upperlimit = value;
    }

}
