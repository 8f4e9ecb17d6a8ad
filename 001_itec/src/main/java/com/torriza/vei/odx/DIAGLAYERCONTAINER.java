package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly and written in the propOrder below, after any elements of the
 * inherited category type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-LAYER-CONTAINER", propOrder = {
    "protocols",
    "functionalgroups",
    "ecushareddatas",
    "basevariants",
    "ecuvariants"
})
public class DIAGLAYERCONTAINER
    extends ODXCATEGORY
{

    // Each container below is optional and left null when its element is absent, so callers must
    // check before iterating.
    @XmlElement(name = "PROTOCOLS")
    protected PROTOCOLS protocols;
    @XmlElement(name = "FUNCTIONAL-GROUPS")
    protected FUNCTIONALGROUPS functionalgroups;
    @XmlElement(name = "ECU-SHARED-DATAS")
    protected ECUSHAREDDATAS ecushareddatas;
    @XmlElement(name = "BASE-VARIANTS")
    protected BASEVARIANTS basevariants;
    @XmlElement(name = "ECU-VARIANTS")
    protected ECUVARIANTS ecuvariants;

    /**
     * Gets the value of the protocols property.
     * 
     * @return
     *     possible object is
     *     {@link PROTOCOLS }
     *     
     */
    public PROTOCOLS getPROTOCOLS() {
        // Returns null rather than an empty container when no PROTOCOLS element was present.
        return protocols;
    }

    /**
     * Sets the value of the protocols property.
     * 
     * @param value
     *     allowed object is
     *     {@link PROTOCOLS }
     *     
     */
    public void setPROTOCOLS(PROTOCOLS value) {
        this.protocols = value;
    }

    /**
     * Gets the value of the functionalgroups property.
     * 
     * @return
     *     possible object is
     *     {@link FUNCTIONALGROUPS }
     *     
     */
    public FUNCTIONALGROUPS getFUNCTIONALGROUPS() {
        return functionalgroups;
    }

    /**
     * Sets the value of the functionalgroups property.
     * 
     * @param value
     *     allowed object is
     *     {@link FUNCTIONALGROUPS }
     *     
     */
    public void setFUNCTIONALGROUPS(FUNCTIONALGROUPS value) {
        this.functionalgroups = value;
    }

    /**
     * Gets the value of the ecushareddatas property.
     * 
     * @return
     *     possible object is
     *     {@link ECUSHAREDDATAS }
     *     
     */
    public ECUSHAREDDATAS getECUSHAREDDATAS() {
        return ecushareddatas;
    }

    /**
     * Sets the value of the ecushareddatas property.
     * 
     * @param value
     *     allowed object is
     *     {@link ECUSHAREDDATAS }
     *     
     */
    public void setECUSHAREDDATAS(ECUSHAREDDATAS value) {
        this.ecushareddatas = value;
    }

    /**
     * Gets the value of the basevariants property.
     * 
     * @return
     *     possible object is
     *     {@link BASEVARIANTS }
     *     
     */
    public BASEVARIANTS getBASEVARIANTS() {
        return basevariants;
    }

    /**
     * Sets the value of the basevariants property.
     * 
     * @param value
     *     allowed object is
     *     {@link BASEVARIANTS }
     *     
     */
    public void setBASEVARIANTS(BASEVARIANTS value) {
        this.basevariants = value;
    }

    /**
     * Gets the value of the ecuvariants property.
     * 
     * @return
     *     possible object is
     *     {@link ECUVARIANTS }
     *     
     */
    public ECUVARIANTS getECUVARIANTS() {
        return ecuvariants;
    }

    /**
     * Sets the value of the ecuvariants property.
     * 
     * @param value
     *     allowed object is
     *     {@link ECUVARIANTS }
     *     
     */
    public void setECUVARIANTS(ECUVARIANTS value) {
        this.ecuvariants = value;
    }

}
