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
 * <p>Java class for LIBRARY complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LIBRARY", propOrder = {
    "shortname",
    "longname",
    "desc",
    "codefile",
    "encryption",
    "syntax",
    "revision",
    "entrypoint"
})
public class LIBRARY {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "CODE-FILE", required = true)
    protected String codefile;
    @XmlElement(name = "ENCRYPTION")
    protected String encryption;
    @XmlElement(name = "SYNTAX", required = true)
    protected String syntax;
    @XmlElement(name = "REVISION")
    protected String revision;
    @XmlElement(name = "ENTRYPOINT")
    protected String entrypoint;
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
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

    public String getCODEFILE() {
        return codefile;
    }

    public void setCODEFILE(String value) {
        this.codefile = value;
    }

    public String getENCRYPTION() {
        return encryption;
    }

    public void setENCRYPTION(String value) {
        this.encryption = value;
    }

    public String getSYNTAX() {
        return syntax;
    }

    public void setSYNTAX(String value) {
        this.syntax = value;
    }

    public String getREVISION() {
        return revision;
    }

    public void setREVISION(String value) {
        this.revision = value;
    }

    public String getENTRYPOINT() {
        return entrypoint;
    }

    public void setENTRYPOINT(String value) {
        this.entrypoint = value;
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
