package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATA-RECORD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATA-RECORD", propOrder = {
    "shortname",
    "longname",
    "desc",
    "rule",
    "key",
    "dataid",
    "sdgs",
    "datafile",
    "data",
    "audience"
})
public class DATARECORD {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // RULE and KEY are plain optional strings, with no parsing or validation done here.
    @XmlElement(name = "RULE")
    protected String rule;
    @XmlElement(name = "KEY")
    protected String key;
    // DATA-ID is optional and returns null when missing.
    @XmlElement(name = "DATA-ID")
    protected IDENTVALUE dataid;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // DATAFILE and DATA are separate optional fields, and nothing here requires exactly one of
    // them.
    @XmlElement(name = "DATAFILE")
    protected DATAFILE datafile;
    @XmlElement(name = "DATA")
    protected DATA data;
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    // DATAFORMAT is a required attribute. An unknown value unmarshals to null instead of failing.
    @XmlAttribute(name = "DATAFORMAT", required = true)
    protected DATAFORMATSELECTION dataformat;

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
     * Gets the value of the rule property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRULE() {
        return rule;
    }

    /**
     * Sets the value of the rule property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRULE(String value) {
        this.rule = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKEY() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKEY(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the dataid property.
     * 
     * @return
     *     possible object is
     *     {@link IDENTVALUE }
     *     
     */
    public IDENTVALUE getDATAID() {
        return dataid;
    }

    /**
     * Sets the value of the dataid property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDENTVALUE }
     *     
     */
    public void setDATAID(IDENTVALUE value) {
        this.dataid = value;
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

    /**
     * Gets the value of the datafile property.
     * 
     * @return
     *     possible object is
     *     {@link DATAFILE }
     *     
     */
    public DATAFILE getDATAFILE() {
        return datafile;
    }

    /**
     * Sets the value of the datafile property.
     * 
     * @param value
     *     allowed object is
     *     {@link DATAFILE }
     *     
     */
    public void setDATAFILE(DATAFILE value) {
        this.datafile = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link DATA }
     *     
     */
    public DATA getDATA() {
        // Returns null when the DATA element was absent.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link DATA }
     *     
     */
    public void setDATA(DATA value) {
        this.data = value;
    }

    /**
     * Gets the value of the audience property.
     * 
     * @return
     *     possible object is
     *     {@link AUDIENCE }
     *     
     */
    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    /**
     * Sets the value of the audience property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUDIENCE }
     *     
     */
    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
    }

    /**
     * Gets the value of the dataformat property.
     * 
     * @return
     *     possible object is
     *     {@link DATAFORMATSELECTION }
     *     
     */
    public DATAFORMATSELECTION getDATAFORMAT() {
        // Callers should expect null here even though the attribute is required.
        return dataformat;
    }

    /**
     * Sets the value of the dataformat property.
     * 
     * @param value
     *     allowed object is
     *     {@link DATAFORMATSELECTION }
     *     
     */
    public void setDATAFORMAT(DATAFORMATSELECTION value) {
        this.dataformat = value;
    }

}
