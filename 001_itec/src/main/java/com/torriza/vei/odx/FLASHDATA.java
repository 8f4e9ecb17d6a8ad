/*
 * Abstract JAXB binding for an XML FLASHDATA element. Field access means JAXB reads and writes the
 * protected fields directly, in the propOrder sequence, and the accessors only expose them.
 * @XmlSeeAlso loads INTERNFLASHDATA and EXTERNFLASHDATA into the same JAXB context, so an instance
 * of either subclass can appear wherever this abstract type is declared. Every setter stores its
 * argument as given, null included, so required = true is not checked here.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLASHDATA", propOrder = {
        "shortname",
        "longname",
        "desc",
        "sizelength",
        "addresslength",
        "dataformat",
        "encryptcompressmethod"
})
@XmlSeeAlso({
        INTERNFLASHDATA.class,
        EXTERNFLASHDATA.class
})
public abstract class FLASHDATA {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // SIZE-LENGTH and ADDRESS-LENGTH are schema unsignedInt values, which reach 4294967295. That
    // is past int's 2147483647, so they are held as boxed Long, and null means the element was
    // absent.
    @XmlElement(name = "SIZE-LENGTH")
    @XmlSchemaType(name = "unsignedInt")
    protected Long sizelength;
    @XmlElement(name = "ADDRESS-LENGTH")
    @XmlSchemaType(name = "unsignedInt")
    protected Long addresslength;
    // DATAFORMAT is marked required, but it stays null until unmarshalling or setDATAFORMAT fills
    // it.
    @XmlElement(name = "DATAFORMAT", required = true)
    protected DATAFORMAT dataformat;
    @XmlElement(name = "ENCRYPT-COMPRESS-METHOD")
    protected ENCRYPTCOMPRESSMETHOD encryptcompressmethod;
    // CollapsedStringAdapter trims the ID and collapses runs of inner whitespace before storing
    // it, so " a  b " is kept as "a b". @XmlID makes the result this object's identifier for JAXB
    // IDREF resolution within one document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is a plain optional attribute with no whitespace adapter, so its text is kept exactly as
    // read.
    @XmlAttribute(name = "OID")
    protected String oid;

    public String getSHORTNAME() {
        return shortname;
    }

    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    public LONGNAME getLONGNAME() {
        return longname;
    }

    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public Long getSIZELENGTH() {
        return sizelength;
    }

    public void setSIZELENGTH(Long value) {
        this.sizelength = value;
    }

    public Long getADDRESSLENGTH() {
        return addresslength;
    }

    public void setADDRESSLENGTH(Long value) {
        this.addresslength = value;
    }

    public DATAFORMAT getDATAFORMAT() {
        return dataformat;
    }

    public void setDATAFORMAT(DATAFORMAT value) {
        this.dataformat = value;
    }

    public ENCRYPTCOMPRESSMETHOD getENCRYPTCOMPRESSMETHOD() {
        return encryptcompressmethod;
    }

    public void setENCRYPTCOMPRESSMETHOD(ENCRYPTCOMPRESSMETHOD value) {
        this.encryptcompressmethod = value;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

    public String getOID() {
        return oid;
    }

    public void setOID(String value) {
        this.oid = value;
    }

}
