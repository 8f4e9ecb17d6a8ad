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
 * <p>Java class for DTC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC", propOrder = {
    "shortname",
    "troublecode",
    "displaytroublecode",
    "text",
    "level",
    "sdgs"
})
public class DTC {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "TROUBLE-CODE")
    protected Long troublecode;
    @XmlElement(name = "DISPLAY-TROUBLE-CODE")
    protected String displaytroublecode;
    @XmlElement(name = "TEXT")
    protected TEXT text;
    @XmlElement(name = "LEVEL")
    protected Long level;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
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

    public Long getTROUBLECODE() {
        return troublecode;
    }

    public void setTROUBLECODE(Long value) {
        this.troublecode = value;
    }

    public String getDISPLAYTROUBLECODE() {
        return displaytroublecode;
    }

    public void setDISPLAYTROUBLECODE(String value) {
        this.displaytroublecode = value;
    }

    public TEXT getTEXT() {
        return text;
    }

    public void setTEXT(TEXT value) {
        this.text = value;
    }

    public Long getLEVEL() {
        return level;
    }

    public void setLEVEL(Long value) {
        this.level = value;
    }

    public SDGS getSDGS() {
        return sdgs;
    }

    public void setSDGS(SDGS value) {
        this.sdgs = value;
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
