package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPANY-DOC-INFO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-DOC-INFO", propOrder = {"companydataref", "teammemberref", "doclabel", "sdgs"})
public class COMPANYDOCINFO {
    // Required by the schema, yet it may be null if validation is off; callers should check before
    // following the link.
    @XmlElement(name = "COMPANY-DATA-REF", required = true)
    protected ODXLINK companydataref;
    // Optional; null when the document names no team member.
    @XmlElement(name = "TEAM-MEMBER-REF")
    protected ODXLINK teammemberref;
    // Stored verbatim with no whitespace collapsing.
    @XmlElement(name = "DOC-LABEL")
    protected String doclabel;
    // Null when absent; an empty SDGS element still yields a non-null object.
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;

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
     * Gets the value of the teammemberref property.
     *
     * @return possible object is
     * {@link ODXLINK }
     */
    public ODXLINK getTEAMMEMBERREF() {
        return teammemberref;
    }

    /**
     * Sets the value of the teammemberref property.
     *
     * @param value allowed object is
     *              {@link ODXLINK }
     */
    public void setTEAMMEMBERREF(ODXLINK value) {
        this.teammemberref = value;
    }

    /**
     * Gets the value of the doclabel property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDOCLABEL() {
        return doclabel;
    }

    /**
     * Sets the value of the doclabel property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDOCLABEL(String value) {
        this.doclabel = value;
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
