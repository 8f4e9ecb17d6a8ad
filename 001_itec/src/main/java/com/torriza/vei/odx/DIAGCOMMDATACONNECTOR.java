package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DIAG-COMM-DATA-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-COMM-DATA-CONNECTOR", propOrder = {
    "readdiagcommconnector",
    "writediagcommconnector"
})
public class DIAGCOMMDATACONNECTOR {

    @XmlElement(name = "READ-DIAG-COMM-CONNECTOR")
    protected READDIAGCOMMCONNECTOR readdiagcommconnector;
    @XmlElement(name = "WRITE-DIAG-COMM-CONNECTOR")
    protected WRITEDIAGCOMMCONNECTOR writediagcommconnector;

    public READDIAGCOMMCONNECTOR getREADDIAGCOMMCONNECTOR() {
        return readdiagcommconnector;
    }

    public void setREADDIAGCOMMCONNECTOR(READDIAGCOMMCONNECTOR value) {
        this.readdiagcommconnector = value;
    }

    public WRITEDIAGCOMMCONNECTOR getWRITEDIAGCOMMCONNECTOR() {
        return writediagcommconnector;
    }

    public void setWRITEDIAGCOMMCONNECTOR(WRITEDIAGCOMMCONNECTOR value) {
        this.writediagcommconnector = value;
    }

}
