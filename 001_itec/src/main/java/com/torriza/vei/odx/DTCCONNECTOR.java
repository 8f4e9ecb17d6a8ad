package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DTC-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC-CONNECTOR", propOrder = {
    "shortname",
    "dtcdopref",
    "dtcsnref"
})
public class DTCCONNECTOR {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "DTC-DOP-REF")
    protected ODXLINK dtcdopref;
    @XmlElement(name = "DTC-SNREF")
    protected SNREF dtcsnref;

    public String getSHORTNAME() {
        return shortname;
    }

    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    public ODXLINK getDTCDOPREF() {
        return dtcdopref;
    }

    public void setDTCDOPREF(ODXLINK value) {
        this.dtcdopref = value;
    }

    public SNREF getDTCSNREF() {
        return dtcsnref;
    }

    public void setDTCSNREF(SNREF value) {
        this.dtcsnref = value;
    }

}
