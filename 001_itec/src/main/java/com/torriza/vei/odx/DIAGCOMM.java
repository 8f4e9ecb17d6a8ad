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

/**
 * Common part of DIAG-SERVICE and SINGLE-ECU-JOB: the elements here come before those of the
 * subclass.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-COMM", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "sdgs",
    "functclassrefs",
    "audience",
    "protocolsnrefs",
    "relateddiagcommrefs",
    "preconditionstaterefs",
    "statetransitionrefs"
})
@XmlSeeAlso({
    DIAGSERVICE.class,
    SINGLEECUJOB.class
})
public abstract class DIAGCOMM {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    @XmlElement(name = "FUNCT-CLASS-REFS")
    protected FUNCTCLASSREFS functclassrefs;
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    @XmlElement(name = "PROTOCOL-SNREFS")
    protected PROTOCOLSNREFS protocolsnrefs;
    @XmlElement(name = "RELATED-DIAG-COMM-REFS")
    protected RELATEDDIAGCOMMREFS relateddiagcommrefs;
    @XmlElement(name = "PRE-CONDITION-STATE-REFS")
    protected PRECONDITIONSTATEREFS preconditionstaterefs;
    @XmlElement(name = "STATE-TRANSITION-REFS")
    protected STATETRANSITIONREFS statetransitionrefs;
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    @XmlAttribute(name = "SEMANTIC")
    protected String semantic;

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

    public ADMINDATA getADMINDATA() {
        return admindata;
    }

    public void setADMINDATA(ADMINDATA value) {
        this.admindata = value;
    }

    public SDGS getSDGS() {
        return sdgs;
    }

    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

    public FUNCTCLASSREFS getFUNCTCLASSREFS() {
        return functclassrefs;
    }

    public void setFUNCTCLASSREFS(FUNCTCLASSREFS value) {
        this.functclassrefs = value;
    }

    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
    }

    public PROTOCOLSNREFS getPROTOCOLSNREFS() {
        return protocolsnrefs;
    }

    public void setPROTOCOLSNREFS(PROTOCOLSNREFS value) {
        this.protocolsnrefs = value;
    }

    public RELATEDDIAGCOMMREFS getRELATEDDIAGCOMMREFS() {
        return relateddiagcommrefs;
    }

    public void setRELATEDDIAGCOMMREFS(RELATEDDIAGCOMMREFS value) {
        this.relateddiagcommrefs = value;
    }

    public PRECONDITIONSTATEREFS getPRECONDITIONSTATEREFS() {
        return preconditionstaterefs;
    }

    public void setPRECONDITIONSTATEREFS(PRECONDITIONSTATEREFS value) {
        this.preconditionstaterefs = value;
    }

    public STATETRANSITIONREFS getSTATETRANSITIONREFS() {
        return statetransitionrefs;
    }

    public void setSTATETRANSITIONREFS(STATETRANSITIONREFS value) {
        this.statetransitionrefs = value;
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

    public String getSEMANTIC() {
        return semantic;
    }

    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

}
