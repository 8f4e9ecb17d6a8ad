package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ITEM-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ITEM-VALUE", propOrder = {
    "physconstantvalue",
    "meaning",
    "key",
    "rule",
    "desc",
    "audience",
    "sdgs"
})
public class ITEMVALUE {

    @XmlElement(name = "PHYS-CONSTANT-VALUE", required = true)
    protected String physconstantvalue;
    @XmlElement(name = "MEANING")
    protected TEXT meaning;
    @XmlElement(name = "KEY")
    protected String key;
    @XmlElement(name = "RULE")
    protected String rule;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;

    public String getPHYSCONSTANTVALUE() {
        return physconstantvalue;
    }

    public void setPHYSCONSTANTVALUE(String value) {
        this.physconstantvalue = value;
    }

    public TEXT getMEANING() {
        return meaning;
    }

    public void setMEANING(TEXT value) {
        this.meaning = value;
    }

    public String getKEY() {
        return key;
    }

    public void setKEY(String value) {
        this.key = value;
    }

    public String getRULE() {
        return rule;
    }

    public void setRULE(String value) {
        this.rule = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
    }

    public SDGS getSDGS() {
        return sdgs;
    }

    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

}
