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
 * <p>Java class for DATA-OBJECT-PROP complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATA-OBJECT-PROP", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "sdgs",
    "compumethod",
    "diagcodedtype",
    "physicaltype",
    "internalconstr",
    "unitref",
    "physconstr"
})
public class DATAOBJECTPROP {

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
    @XmlElement(name = "COMPU-METHOD")
    protected COMPUMETHOD compumethod;
    @XmlElement(name = "DIAG-CODED-TYPE")
    protected DIAGCODEDTYPE diagcodedtype;
    @XmlElement(name = "PHYSICAL-TYPE")
    protected PHYSICALTYPE physicaltype;
    @XmlElement(name = "INTERNAL-CONSTR")
    protected INTERNALCONSTR internalconstr;
    @XmlElement(name = "UNIT-REF")
    protected ODXLINK unitref;
    @XmlElement(name = "PHYS-CONSTR")
    protected INTERNALCONSTR physconstr;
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

    public COMPUMETHOD getCOMPUMETHOD() {
        return compumethod;
    }

    public void setCOMPUMETHOD(COMPUMETHOD value) {
        this.compumethod = value;
    }

    public DIAGCODEDTYPE getDIAGCODEDTYPE() {
        return diagcodedtype;
    }

    public void setDIAGCODEDTYPE(DIAGCODEDTYPE value) {
        this.diagcodedtype = value;
    }

    public PHYSICALTYPE getPHYSICALTYPE() {
        return physicaltype;
    }

    public void setPHYSICALTYPE(PHYSICALTYPE value) {
        this.physicaltype = value;
    }

    public INTERNALCONSTR getINTERNALCONSTR() {
        return internalconstr;
    }

    public void setINTERNALCONSTR(INTERNALCONSTR value) {
        this.internalconstr = value;
    }

    public ODXLINK getUNITREF() {
        return unitref;
    }

    public void setUNITREF(ODXLINK value) {
        this.unitref = value;
    }

    public INTERNALCONSTR getPHYSCONSTR() {
        return physconstr;
    }

    public void setPHYSCONSTR(INTERNALCONSTR value) {
        this.physconstr = value;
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
