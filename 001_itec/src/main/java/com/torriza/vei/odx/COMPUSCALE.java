package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-SCALE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-SCALE", propOrder = {
    "shortlabel",
    "desc",
    "lowerlimit",
    "upperlimit",
    "compuinversevalue",
    "compuconst",
    "compurationalcoeffs"
})
public class COMPUSCALE {

    // Child elements are written in the propOrder sequence, so reordering the propOrder list
    // changes the XML output. Fields left null are omitted.
    @XmlElement(name = "SHORT-LABEL")
    protected TEXT shortlabel;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "LOWER-LIMIT")
    protected LIMIT lowerlimit;
    // The LIMIT fields carry no check that the lower limit is below the upper one. Either may be
    // null, which leaves that side of the scale open.
    @XmlElement(name = "UPPER-LIMIT")
    protected LIMIT upperlimit;
    // COMPU-INVERSE-VALUE, COMPU-CONST and COMPU-RATIONAL-COEFFS are independent optional fields,
    // and nothing here enforces that only one is set.
    @XmlElement(name = "COMPU-INVERSE-VALUE")
    protected COMPUINVERSEVALUE compuinversevalue;
    @XmlElement(name = "COMPU-CONST")
    protected COMPUCONST compuconst;
    @XmlElement(name = "COMPU-RATIONAL-COEFFS")
    protected COMPURATIONALCOEFFS compurationalcoeffs;

    /**
     * Gets the value of the shortlabel property.
     * 
     * @return
     *     possible object is
     *     {@link TEXT }
     *     
     */
    public TEXT getSHORTLABEL() {
        // Returns null when SHORT-LABEL was absent from the XML; callers must check before use.
        return shortlabel;
    }

    /**
     * Sets the value of the shortlabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link TEXT }
     *     
     */
    public void setSHORTLABEL(TEXT value) {
        this.shortlabel = value;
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
     * Gets the value of the lowerlimit property.
     * 
     * @return
     *     possible object is
     *     {@link LIMIT }
     *     
     */
    public LIMIT getLOWERLIMIT() {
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

    /**
     * Gets the value of the compuinversevalue property.
     * 
     * @return
     *     possible object is
     *     {@link COMPUINVERSEVALUE }
     *     
     */
    public COMPUINVERSEVALUE getCOMPUINVERSEVALUE() {
        return compuinversevalue;
    }

    /**
     * Sets the value of the compuinversevalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPUINVERSEVALUE }
     *     
     */
    public void setCOMPUINVERSEVALUE(COMPUINVERSEVALUE value) {
        this.compuinversevalue = value;
    }

    /**
     * Gets the value of the compuconst property.
     * 
     * @return
     *     possible object is
     *     {@link COMPUCONST }
     *     
     */
    public COMPUCONST getCOMPUCONST() {
        return compuconst;
    }

    /**
     * Sets the value of the compuconst property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPUCONST }
     *     
     */
    public void setCOMPUCONST(COMPUCONST value) {
        this.compuconst = value;
    }

    /**
     * Gets the value of the compurationalcoeffs property.
     * 
     * @return
     *     possible object is
     *     {@link COMPURATIONALCOEFFS }
     *     
     */
    public COMPURATIONALCOEFFS getCOMPURATIONALCOEFFS() {
        return compurationalcoeffs;
    }

    /**
     * Sets the value of the compurationalcoeffs property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPURATIONALCOEFFS }
     *     
     */
    public void setCOMPURATIONALCOEFFS(COMPURATIONALCOEFFS value) {
        this.compurationalcoeffs = value;
    }

}
