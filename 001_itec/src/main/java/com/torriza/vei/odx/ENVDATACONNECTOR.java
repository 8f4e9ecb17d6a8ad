package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATA-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATA-CONNECTOR", propOrder = {
    "shortname",
    "envdatadescref",
    "envdatasnref"
})
public class ENVDATACONNECTOR {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "ENV-DATA-DESC-REF")
    protected ODXLINK envdatadescref;
    @XmlElement(name = "ENV-DATA-SNREF")
    protected SNREF envdatasnref;

    public String getSHORTNAME() {
        return shortname;
    }

    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    public ODXLINK getENVDATADESCREF() {
        return envdatadescref;
    }

    public void setENVDATADESCREF(ODXLINK value) {
        this.envdatadescref = value;
    }

    public SNREF getENVDATASNREF() {
        return envdatasnref;
    }

    public void setENVDATASNREF(SNREF value) {
        this.envdatasnref = value;
    }

}
