package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AUDIENCE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AUDIENCE", propOrder = {
    "enabledaudiencerefs",
    "disabledaudiencerefs"
})
public class AUDIENCE {

    @XmlElement(name = "ENABLED-AUDIENCE-REFS")
    protected ENABLEDAUDIENCEREFS enabledaudiencerefs;
    @XmlElement(name = "DISABLED-AUDIENCE-REFS")
    protected DISABLEDAUDIENCEREFS disabledaudiencerefs;
    // The audience flags are kept as Boolean so that a missing attribute (null) can be told apart
    // from an explicit false.
    @XmlAttribute(name = "IS-SUPPLIER")
    protected Boolean issupplier;
    @XmlAttribute(name = "IS-DEVELOPMENT")
    protected Boolean isdevelopment;
    @XmlAttribute(name = "IS-MANUFACTURING")
    protected Boolean ismanufacturing;
    @XmlAttribute(name = "IS-AFTERSALES")
    protected Boolean isaftersales;
    @XmlAttribute(name = "IS-AFTERMARKET")
    protected Boolean isaftermarket;

    /**
     * Gets the value of the enabledaudiencerefs property.
     * 
     * @return
     *     possible object is
     *     {@link ENABLEDAUDIENCEREFS }
     *     
     */
    public ENABLEDAUDIENCEREFS getENABLEDAUDIENCEREFS() {
        return enabledaudiencerefs;
    }

    /**
     * Sets the value of the enabledaudiencerefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ENABLEDAUDIENCEREFS }
     *     
     */
    public void setENABLEDAUDIENCEREFS(ENABLEDAUDIENCEREFS value) {
        this.enabledaudiencerefs = value;
    }

    /**
     * Gets the value of the disabledaudiencerefs property.
     * 
     * @return
     *     possible object is
     *     {@link DISABLEDAUDIENCEREFS }
     *     
     */
    public DISABLEDAUDIENCEREFS getDISABLEDAUDIENCEREFS() {
        return disabledaudiencerefs;
    }

    /**
     * Sets the value of the disabledaudiencerefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link DISABLEDAUDIENCEREFS }
     *     
     */
    public void setDISABLEDAUDIENCEREFS(DISABLEDAUDIENCEREFS value) {
        this.disabledaudiencerefs = value;
    }

    /**
     * Gets the value of the issupplier property.
     * 
     * If the information is missing a value of true is assumed.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISSUPPLIER() {
        // A missing attribute counts as true. To make this audience flag false, it has to be set
        // to false explicitly.
        if (issupplier == null) {
            return true;
        } else {
            return issupplier;
        }
    }

    /**
     * Sets the value of the issupplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISSUPPLIER(Boolean value) {
        // Passing null does not mean false here; the getter will then report true.
        this.issupplier = value;
    }

    /**
     * Gets the value of the isdevelopment property.
     * 
     * If the information is missing a value of true is assumed.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISDEVELOPMENT() {
        // A null field means the attribute was absent, and the getter reports true in that case.
        if (isdevelopment == null) {
            return true;
        } else {
            return isdevelopment;
        }
    }

    /**
     * Sets the value of the isdevelopment property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISDEVELOPMENT(Boolean value) {
        this.isdevelopment = value;
    }

    /**
     * Gets the value of the ismanufacturing property.
     * 
     * If the information is missing a value of true is assumed.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISMANUFACTURING() {
        // A missing attribute means true; only an explicit false turns this flag off.
        if (ismanufacturing == null) {
            return true;
        } else {
            return ismanufacturing;
        }
    }

    /**
     * Sets the value of the ismanufacturing property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISMANUFACTURING(Boolean value) {
        this.ismanufacturing = value;
    }

    /**
     * Gets the value of the isaftersales property.
     * 
     * If the information is missing a value of true is assumed.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISAFTERSALES() {
        // Null falls back to true, so clearing this field with a null setter call re-enables the
        // flag.
        if (isaftersales == null) {
            return true;
        } else {
            return isaftersales;
        }
    }

    /**
     * Sets the value of the isaftersales property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISAFTERSALES(Boolean value) {
        this.isaftersales = value;
    }

    /**
     * Gets the value of the isaftermarket property.
     * 
     * If the information is missing a value of true is assumed.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isISAFTERMARKET() {
        // An absent attribute reads as true, the same default used by every other audience flag.
        if (isaftermarket == null) {
            return true;
        } else {
            return isaftermarket;
        }
    }

    /**
     * Sets the value of the isaftermarket property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setISAFTERMARKET(Boolean value) {
        this.isaftermarket = value;
    }

}
