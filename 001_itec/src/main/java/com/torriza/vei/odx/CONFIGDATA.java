package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CONFIG-DATA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONFIG-DATA", propOrder = {
    "shortname",
    "longname",
    "desc",
    "validbasevariants",
    "configrecords",
    "sdgs"
})
public class CONFIGDATA {

    // SHORT-NAME is required by the schema, but JAXB does not reject a null value on unmarshal
    // unless schema validation is turned on.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // VALID-BASE-VARIANTS is also required. A null value is written out without error unless a
    // schema is set on the marshaller.
    @XmlElement(name = "VALID-BASE-VARIANTS", required = true)
    protected VALIDBASEVARIANTS validbasevariants;
    // CONFIG-RECORDS and SDGS are optional, so their getters return null when the elements are
    // missing.
    @XmlElement(name = "CONFIG-RECORDS")
    protected CONFIGRECORDS configrecords;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;

    /**
     * Gets the value of the shortname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSHORTNAME() {
        // Returns the raw SHORT-NAME text with no trimming or collapsing applied.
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
     * Gets the value of the validbasevariants property.
     * 
     * @return
     *     possible object is
     *     {@link VALIDBASEVARIANTS }
     *     
     */
    public VALIDBASEVARIANTS getVALIDBASEVARIANTS() {
        return validbasevariants;
    }

    /**
     * Sets the value of the validbasevariants property.
     * 
     * @param value
     *     allowed object is
     *     {@link VALIDBASEVARIANTS }
     *     
     */
    public void setVALIDBASEVARIANTS(VALIDBASEVARIANTS value) {
        this.validbasevariants = value;
    }

    /**
     * Gets the value of the configrecords property.
     * 
     * @return
     *     possible object is
     *     {@link CONFIGRECORDS }
     *     
     */
    public CONFIGRECORDS getCONFIGRECORDS() {
        return configrecords;
    }

    /**
     * Sets the value of the configrecords property.
     * 
     * @param value
     *     allowed object is
     *     {@link CONFIGRECORDS }
     *     
     */
    public void setCONFIGRECORDS(CONFIGRECORDS value) {
        this.configrecords = value;
    }

    /**
     * Gets the value of the sdgs property.
     * 
     * @return
     *     possible object is
     *     {@link SDGS }
     *     
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDGS }
     *     
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

}
