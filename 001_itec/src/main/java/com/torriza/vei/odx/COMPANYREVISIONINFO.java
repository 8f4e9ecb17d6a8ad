package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPANY-REVISION-INFO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-REVISION-INFO", propOrder = {"companydataref", "revisionlabel", "state"})
public class COMPANYREVISIONINFO {
    // Required by the schema but only enforced when validation is on, so null is still possible
    // here.
    @XmlElement(name = "COMPANY-DATA-REF", required = true)
    protected ODXLINK companydataref;
    // Free-text label kept as read; no format is checked here.
    @XmlElement(name = "REVISION-LABEL")
    protected String revisionlabel;
    // Kept as a plain string, so any value passes through unchecked.
    @XmlElement(name = "STATE")
    protected String state;

    /**
     * Gets the value of the companydataref property.
     *
     * @return possible object is
     * {@link ODXLINK }
     */
    public ODXLINK getCOMPANYDATAREF() {
        return companydataref;
    }

    /**
     * Sets the value of the companydataref property.
     *
     * @param value allowed object is
     *              {@link ODXLINK }
     */
    public void setCOMPANYDATAREF(ODXLINK value) {
        this.companydataref = value;
    }

    /**
     * Gets the value of the revisionlabel property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getREVISIONLABEL() {
        return revisionlabel;
    }

    /**
     * Sets the value of the revisionlabel property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setREVISIONLABEL(String value) {
        this.revisionlabel = value;
    }

    /**
     * Gets the value of the state property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSTATE() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSTATE(String value) {
        this.state = value;
    }

}
