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
 * <p>Java class for ECU-MEM-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-MEM-CONNECTOR", propOrder = {
    "shortname",
    "longname",
    "desc",
    "flashclasss",
    "sessiondescs",
    "identdescs",
    "ecumemref",
    "layerrefs",
    "allvariantrefs"
})
public class ECUMEMCONNECTOR {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "FLASH-CLASSS")
    protected FLASHCLASSS flashclasss;
    @XmlElement(name = "SESSION-DESCS")
    protected SESSIONDESCS sessiondescs;
    @XmlElement(name = "IDENT-DESCS")
    protected IDENTDESCS identdescs;
    @XmlElement(name = "ECU-MEM-REF")
    protected ODXLINK ecumemref;
    @XmlElement(name = "LAYER-REFS")
    protected LAYERREFS layerrefs;
    @XmlElement(name = "ALL-VARIANT-REFS")
    protected ALLVARIANTREFS allvariantrefs;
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

    public FLASHCLASSS getFLASHCLASSS() {
        return flashclasss;
    }

    public void setFLASHCLASSS(FLASHCLASSS value) {
        this.flashclasss = value;
    }

    public SESSIONDESCS getSESSIONDESCS() {
        return sessiondescs;
    }

    public void setSESSIONDESCS(SESSIONDESCS value) {
        this.sessiondescs = value;
    }

    public IDENTDESCS getIDENTDESCS() {
        return identdescs;
    }

    public void setIDENTDESCS(IDENTDESCS value) {
        this.identdescs = value;
    }

    public ODXLINK getECUMEMREF() {
        return ecumemref;
    }

    public void setECUMEMREF(ODXLINK value) {
        this.ecumemref = value;
    }

    public LAYERREFS getLAYERREFS() {
        return layerrefs;
    }

    public void setLAYERREFS(LAYERREFS value) {
        this.layerrefs = value;
    }

    public ALLVARIANTREFS getALLVARIANTREFS() {
        return allvariantrefs;
    }

    public void setALLVARIANTREFS(ALLVARIANTREFS value) {
        this.allvariantrefs = value;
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
