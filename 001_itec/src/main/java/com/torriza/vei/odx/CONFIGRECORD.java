package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CONFIG-RECORD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONFIG-RECORD", propOrder = {
    "shortname",
    "longname",
    "desc",
    "configiditem",
    "diagcommdataconnectors",
    "configid",
    "datarecords",
    "audience",
    "systemitems",
    "dataiditem",
    "optionitems",
    "sdgs"
})
public class CONFIGRECORD {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "CONFIG-ID-ITEM")
    protected CONFIGIDITEM configiditem;
    @XmlElement(name = "DIAG-COMM-DATA-CONNECTORS")
    protected DIAGCOMMDATACONNECTORS diagcommdataconnectors;
    @XmlElement(name = "CONFIG-ID")
    protected String configid;
    @XmlElement(name = "DATA-RECORDS")
    protected DATARECORDS datarecords;
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    @XmlElement(name = "SYSTEM-ITEMS")
    protected SYSTEMITEMS systemitems;
    @XmlElement(name = "DATA-ID-ITEM")
    protected DATAIDITEM dataiditem;
    @XmlElement(name = "OPTION-ITEMS")
    protected OPTIONITEMS optionitems;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;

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

    public CONFIGIDITEM getCONFIGIDITEM() {
        return configiditem;
    }

    public void setCONFIGIDITEM(CONFIGIDITEM value) {
        this.configiditem = value;
    }

    public DIAGCOMMDATACONNECTORS getDIAGCOMMDATACONNECTORS() {
        return diagcommdataconnectors;
    }

    public void setDIAGCOMMDATACONNECTORS(DIAGCOMMDATACONNECTORS value) {
        this.diagcommdataconnectors = value;
    }

    public String getCONFIGID() {
        return configid;
    }

    public void setCONFIGID(String value) {
        this.configid = value;
    }

    public DATARECORDS getDATARECORDS() {
        return datarecords;
    }

    public void setDATARECORDS(DATARECORDS value) {
        this.datarecords = value;
    }

    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
    }

    public SYSTEMITEMS getSYSTEMITEMS() {
        return systemitems;
    }

    public void setSYSTEMITEMS(SYSTEMITEMS value) {
        this.systemitems = value;
    }

    public DATAIDITEM getDATAIDITEM() {
        return dataiditem;
    }

    public void setDATAIDITEM(DATAIDITEM value) {
        this.dataiditem = value;
    }

    public OPTIONITEMS getOPTIONITEMS() {
        return optionitems;
    }

    public void setOPTIONITEMS(OPTIONITEMS value) {
        this.optionitems = value;
    }

    public SDGS getSDGS() {
        return sdgs;
    }

    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

}
