package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field binding: SEMANTIC comes first on output, as a child element rather than an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-DIAG-COMM-CONNECTOR", propOrder = {
    "semantic",
    "diagcommref",
    "diagcommsnref"
})
public class TABLEDIAGCOMMCONNECTOR {

    // Required by the schema but not enforced, so this may be null after reading.
    @XmlElement(name = "SEMANTIC", required = true)
    protected String semantic;
    // A connector may use an ID link or a short-name link. The code here does not check that
    // exactly one is set.
    @XmlElement(name = "DIAG-COMM-REF")
    protected ODXLINK diagcommref;
    @XmlElement(name = "DIAG-COMM-SNREF")
    protected SNREF diagcommsnref;

    /**
     * Gets the value of the semantic property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSEMANTIC() {
        return semantic;
    }

    /**
     * Sets the value of the semantic property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

    /**
     * Gets the value of the diagcommref property.
     *
     * @return possible object is {@link ODXLINK }
     *
     */
    public ODXLINK getDIAGCOMMREF() {
        return diagcommref;
    }

    /**
     * Sets the value of the diagcommref property.
     *
     * @param value allowed object is {@link ODXLINK }
     *
     */
    public void setDIAGCOMMREF(ODXLINK value) {
        this.diagcommref = value;
    }

    /**
     * Gets the value of the diagcommsnref property.
     *
     * @return possible object is {@link SNREF }
     *
     */
    public SNREF getDIAGCOMMSNREF() {
        return diagcommsnref;
    }

    /**
     * Sets the value of the diagcommsnref property.
     *
     * @param value allowed object is {@link SNREF }
     *
     */
    public void setDIAGCOMMSNREF(SNREF value) {
        this.diagcommsnref = value;
    }

}
