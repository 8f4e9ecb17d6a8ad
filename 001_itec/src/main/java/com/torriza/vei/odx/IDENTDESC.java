package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IDENT-DESC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDENT-DESC", propOrder = {
    "diagcommsnref",
    "identifsnref",
    "outparamifsnref"
})
public class IDENTDESC {

    @XmlElement(name = "DIAG-COMM-SNREF")
    protected SNREF diagcommsnref;
    @XmlElement(name = "IDENT-IF-SNREF")
    protected SNREF identifsnref;
    @XmlElement(name = "OUT-PARAM-IF-SNREF")
    protected SNREF outparamifsnref;

    public SNREF getDIAGCOMMSNREF() {
        return diagcommsnref;
    }

    public void setDIAGCOMMSNREF(SNREF value) {
        this.diagcommsnref = value;
    }

    public SNREF getIDENTIFSNREF() {
        return identifsnref;
    }

    public void setIDENTIFSNREF(SNREF value) {
        this.identifsnref = value;
    }

    public SNREF getOUTPARAMIFSNREF() {
        return outparamifsnref;
    }

    public void setOUTPARAMIFSNREF(SNREF value) {
        this.outparamifsnref = value;
    }

}
