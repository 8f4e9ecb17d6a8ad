package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for SESSION complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SESSION", propOrder = {
    "shortname",
    "longname",
    "desc",
    "expectedidents",
    "checksums",
    "securitys",
    "datablockrefs",
    "sdgs"
})
public class SESSION {

    // Field order here does not set XML order; the propOrder list on the class does, so a new
    // field must also be added there or marshalling fails.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "EXPECTED-IDENTS")
    protected EXPECTEDIDENTS expectedidents;
    @XmlElement(name = "CHECKSUMS")
    protected CHECKSUMS checksums;
    @XmlElement(name = "SECURITYS")
    protected SECURITYS securitys;
    // Required in the schema, yet JAXB does not enforce it on unmarshal; a document without
    // DATABLOCK-REFS leaves this null.
    @XmlElement(name = "DATABLOCK-REFS", required = true)
    protected DATABLOCKREFS datablockrefs;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // CollapsedStringAdapter trims and collapses whitespace on read, so " S1 " and "S1" bind to
    // the same ID.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is optional and stays null when the attribute is absent; it is not used for JAXB
    // reference resolution.
    @XmlAttribute(name = "OID")
    protected String oid;

    /**
     * Gets the value of the shortname property.
     * 
     * @return possible object is {@link String }
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     * 
     * @return possible object is {@link LONGNAME }
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     * 
     * @param value allowed object is {@link LONGNAME }
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return possible object is {@link DESCRIPTION }
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value allowed object is {@link DESCRIPTION }
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the expectedidents property.
     * 
     * @return possible object is {@link EXPECTEDIDENTS }
     */
    public EXPECTEDIDENTS getEXPECTEDIDENTS() {
        return expectedidents;
    }

    /**
     * Sets the value of the expectedidents property.
     * 
     * @param value allowed object is {@link EXPECTEDIDENTS }
     */
    public void setEXPECTEDIDENTS(EXPECTEDIDENTS value) {
        this.expectedidents = value;
    }

    /**
     * Gets the value of the checksums property.
     * 
     * @return possible object is {@link CHECKSUMS }
     */
    public CHECKSUMS getCHECKSUMS() {
        return checksums;
    }

    /**
     * Sets the value of the checksums property.
     * 
     * @param value allowed object is {@link CHECKSUMS }
     */
    public void setCHECKSUMS(CHECKSUMS value) {
        this.checksums = value;
    }

    /**
     * Gets the value of the securitys property.
     * 
     * @return possible object is {@link SECURITYS }
     */
    public SECURITYS getSECURITYS() {
        return securitys;
    }

    /**
     * Sets the value of the securitys property.
     * 
     * @param value allowed object is {@link SECURITYS }
     */
    public void setSECURITYS(SECURITYS value) {
        this.securitys = value;
    }

    /**
     * Gets the value of the datablockrefs property.
     * 
     * @return possible object is {@link DATABLOCKREFS }
     */
    public DATABLOCKREFS getDATABLOCKREFS() {
        return datablockrefs;
    }

    /**
     * Sets the value of the datablockrefs property.
     * 
     * @param value allowed object is {@link DATABLOCKREFS }
     */
    public void setDATABLOCKREFS(DATABLOCKREFS value) {
        this.datablockrefs = value;
    }

    /**
     * Gets the value of the sdgs property.
     * 
     * @return possible object is {@link SDGS }
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     * 
     * @param value allowed object is {@link SDGS }
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return possible object is {@link String }
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOID(String value) {
        this.oid = value;
    }

}
