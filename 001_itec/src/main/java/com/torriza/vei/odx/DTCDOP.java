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
 * <p>Java class for DTC-DOP complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC-DOP", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "sdgs",
    "diagcodedtype",
    "physicaltype",
    "compumethod",
    "dtcs",
    "linkeddtcdops"
})
public class DTCDOP {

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
    @XmlElement(name = "DIAG-CODED-TYPE")
    protected DIAGCODEDTYPE diagcodedtype;
    @XmlElement(name = "PHYSICAL-TYPE")
    protected PHYSICALTYPE physicaltype;
    @XmlElement(name = "COMPU-METHOD")
    protected COMPUMETHOD compumethod;
    @XmlElement(name = "DTCS")
    protected DTCS dtcs;
    @XmlElement(name = "LINKED-DTC-DOPS")
    protected LINKEDDTCDOPS linkeddtcdops;
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    @XmlAttribute(name = "IS-VISIBLE")
    protected Boolean isvisible;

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

    public COMPUMETHOD getCOMPUMETHOD() {
        return compumethod;
    }

    public void setCOMPUMETHOD(COMPUMETHOD value) {
        this.compumethod = value;
    }

    public DTCS getDTCS() {
        return dtcs;
    }

    public void setDTCS(DTCS value) {
        this.dtcs = value;
    }

    public LINKEDDTCDOPS getLINKEDDTCDOPS() {
        return linkeddtcdops;
    }

    public void setLINKEDDTCDOPS(LINKEDDTCDOPS value) {
        this.linkeddtcdops = value;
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

    public boolean isISVISIBLE() {
        if (isvisible == null) {
            return true;
        } else {
            return isvisible;
        }
    }

    public void setISVISIBLE(Boolean value) {
        this.isvisible = value;
    }

}
