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
 * <p>Java class for MULTIPLE-ECU-JOB complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MULTIPLE-ECU-JOB", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "sdgs",
    "functclassrefs",
    "audience",
    "progcodes",
    "inputparams",
    "outputparams",
    "negoutputparams",
    "diaglayerrefs"
})
public class MULTIPLEECUJOB {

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
    @XmlElement(name = "PROG-CODES")
    protected PROGCODES progcodes;
    @XmlElement(name = "INPUT-PARAMS")
    protected INPUTPARAMS inputparams;
    @XmlElement(name = "OUTPUT-PARAMS")
    protected OUTPUTPARAMS outputparams;
    @XmlElement(name = "NEG-OUTPUT-PARAMS")
    protected NEGOUTPUTPARAMS negoutputparams;
    @XmlElement(name = "DIAG-LAYER-REFS")
    protected DIAGLAYERREFS diaglayerrefs;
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

    public PROGCODES getPROGCODES() {
        return progcodes;
    }

    public void setPROGCODES(PROGCODES value) {
        this.progcodes = value;
    }

    public INPUTPARAMS getINPUTPARAMS() {
        return inputparams;
    }

    public void setINPUTPARAMS(INPUTPARAMS value) {
        this.inputparams = value;
    }

    public OUTPUTPARAMS getOUTPUTPARAMS() {
        return outputparams;
    }

    public void setOUTPUTPARAMS(OUTPUTPARAMS value) {
        this.outputparams = value;
    }

    public NEGOUTPUTPARAMS getNEGOUTPUTPARAMS() {
        return negoutputparams;
    }

    public void setNEGOUTPUTPARAMS(NEGOUTPUTPARAMS value) {
        this.negoutputparams = value;
    }

    public DIAGLAYERREFS getDIAGLAYERREFS() {
        return diaglayerrefs;
    }

    public void setDIAGLAYERREFS(DIAGLAYERREFS value) {
        this.diaglayerrefs = value;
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
