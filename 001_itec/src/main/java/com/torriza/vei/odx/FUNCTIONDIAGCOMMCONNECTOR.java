package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-DIAG-COMM-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-DIAG-COMM-CONNECTOR", propOrder = {
    "logicallinkref",
    "diagcommref"
})
public class FUNCTIONDIAGCOMMCONNECTOR {

    @XmlElement(name = "LOGICAL-LINK-REF")
    protected ODXLINK logicallinkref;
    @XmlElement(name = "DIAG-COMM-REF")
    protected ODXLINK diagcommref;

    public ODXLINK getLOGICALLINKREF() {
        return logicallinkref;
    }

    public void setLOGICALLINKREF(ODXLINK value) {
        this.logicallinkref = value;
    }

    public ODXLINK getDIAGCOMMREF() {
        return diagcommref;
    }

    public void setDIAGCOMMREF(ODXLINK value) {
        this.diagcommref = value;
    }

}
