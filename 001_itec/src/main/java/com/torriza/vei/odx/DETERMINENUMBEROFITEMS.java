package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DETERMINE-NUMBER-OF-ITEMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DETERMINE-NUMBER-OF-ITEMS", propOrder = {
    "byteposition",
    "bitposition",
    "dataobjectpropref"
})
public class DETERMINENUMBEROFITEMS {

    @XmlElement(name = "BYTE-POSITION")
    protected Long byteposition;
    @XmlElement(name = "BIT-POSITION")
    protected Long bitposition;
    @XmlElement(name = "DATA-OBJECT-PROP-REF")
    protected ODXLINK dataobjectpropref;

    public Long getBYTEPOSITION() {
        return byteposition;
    }

    public void setBYTEPOSITION(Long value) {
        this.byteposition = value;
    }

    public Long getBITPOSITION() {
        return bitposition;
    }

    public void setBITPOSITION(Long value) {
        this.bitposition = value;
    }

    public ODXLINK getDATAOBJECTPROPREF() {
        return dataobjectpropref;
    }

    public void setDATAOBJECTPROPREF(ODXLINK value) {
        this.dataobjectpropref = value;
    }

}
