package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPANY-SPECIFIC-INFO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-SPECIFIC-INFO", propOrder = {"relateddocs", "sdgs"})
public class COMPANYSPECIFICINFO {
    // Both children are optional; an empty COMPANY-SPECIFIC-INFO leaves both fields null.
    @XmlElement(name = "RELATED-DOCS")
    protected RELATEDDOCS relateddocs;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;

    /**
     * Gets the value of the relateddocs property.
     *
     * @return possible object is
     * {@link RELATEDDOCS }
     */
    public RELATEDDOCS getRELATEDDOCS() {
        return relateddocs;
    }

    /**
     * Sets the value of the relateddocs property.
     *
     * @param value allowed object is
     *              {@link RELATEDDOCS }
     */
    public void setRELATEDDOCS(RELATEDDOCS value) {
        this.relateddocs = value;
    }

    /**
     * Gets the value of the sdgs property.
     *
     * @return possible object is
     * {@link SDGS }
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     *
     * @param value allowed object is
     *              {@link SDGS }
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

}
