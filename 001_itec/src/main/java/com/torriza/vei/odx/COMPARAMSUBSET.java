package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPARAM-SUBSET complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAM-SUBSET", propOrder = {"comparams", "complexcomparams", "dataobjectprops", "unitspec"})
public class COMPARAMSUBSET extends ODXCATEGORY {
    // Element order on marshal follows the propOrder list, after any inherited ODXCATEGORY
    // elements.
    @XmlElement(name = "COMPARAMS")
    protected COMPARAMS comparams;
    @XmlElement(name = "COMPLEX-COMPARAMS")
    protected COMPLEXCOMPARAMS complexcomparams;
    @XmlElement(name = "DATA-OBJECT-PROPS")
    protected DATAOBJECTPROPS dataobjectprops;
    // Each container is optional and null when absent.
    @XmlElement(name = "UNIT-SPEC")
    protected UNITSPEC unitspec;
    // Required attribute; it is a free string here, not an enum, so no value set is enforced.
    @XmlAttribute(name = "CATEGORY", required = true)
    protected String category;

    /**
     * Gets the value of the comparams property.
     *
     * @return possible object is
     * {@link COMPARAMS }
     */
    public COMPARAMS getCOMPARAMS() {
        return comparams;
    }

    /**
     * Sets the value of the comparams property.
     *
     * @param value allowed object is
     *              {@link COMPARAMS }
     */
    public void setCOMPARAMS(COMPARAMS value) {
        this.comparams = value;
    }

    /**
     * Gets the value of the complexcomparams property.
     *
     * @return possible object is
     * {@link COMPLEXCOMPARAMS }
     */
    public COMPLEXCOMPARAMS getCOMPLEXCOMPARAMS() {
        return complexcomparams;
    }

    /**
     * Sets the value of the complexcomparams property.
     *
     * @param value allowed object is
     *              {@link COMPLEXCOMPARAMS }
     */
    public void setCOMPLEXCOMPARAMS(COMPLEXCOMPARAMS value) {
        this.complexcomparams = value;
    }

    /**
     * Gets the value of the dataobjectprops property.
     *
     * @return possible object is
     * {@link DATAOBJECTPROPS }
     */
    public DATAOBJECTPROPS getDATAOBJECTPROPS() {
        return dataobjectprops;
    }

    /**
     * Sets the value of the dataobjectprops property.
     *
     * @param value allowed object is
     *              {@link DATAOBJECTPROPS }
     */
    public void setDATAOBJECTPROPS(DATAOBJECTPROPS value) {
        this.dataobjectprops = value;
    }

    /**
     * Gets the value of the unitspec property.
     *
     * @return possible object is
     * {@link UNITSPEC }
     */
    public UNITSPEC getUNITSPEC() {
        return unitspec;
    }

    /**
     * Sets the value of the unitspec property.
     *
     * @param value allowed object is
     *              {@link UNITSPEC }
     */
    public void setUNITSPEC(UNITSPEC value) {
        this.unitspec = value;
    }

    /**
     * Gets the value of the category property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCATEGORY() {
        return category;
    }

    /**
     * Sets the value of the category property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCATEGORY(String value) {
        this.category = value;
    }

}
