package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for READ-DIAG-COMM-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "READ-DIAG-COMM-CONNECTOR", propOrder = {
    "readdiagcommref",
    "readdiagcommsnref",
    "readparamvalues",
    "readdatasnref",
    "readdatasnpathref"
})
public class READDIAGCOMMCONNECTOR {

    @XmlElement(name = "READ-DIAG-COMM-REF")
    protected ODXLINK readdiagcommref;
    @XmlElement(name = "READ-DIAG-COMM-SNREF")
    protected SNREF readdiagcommsnref;
    @XmlElement(name = "READ-PARAM-VALUES")
    protected READPARAMVALUES readparamvalues;
    @XmlElement(name = "READ-DATA-SNREF")
    protected SNREF readdatasnref;
    @XmlElement(name = "READ-DATA-SNPATHREF")
    protected SNPATHREF readdatasnpathref;

    public ODXLINK getREADDIAGCOMMREF() {
        return readdiagcommref;
    }

    public void setREADDIAGCOMMREF(ODXLINK value) {
        this.readdiagcommref = value;
    }

    public SNREF getREADDIAGCOMMSNREF() {
        return readdiagcommsnref;
    }

    public void setREADDIAGCOMMSNREF(SNREF value) {
        this.readdiagcommsnref = value;
    }

    public READPARAMVALUES getREADPARAMVALUES() {
        return readparamvalues;
    }

    public void setREADPARAMVALUES(READPARAMVALUES value) {
        this.readparamvalues = value;
    }

    public SNREF getREADDATASNREF() {
        return readdatasnref;
    }

    public void setREADDATASNREF(SNREF value) {
        this.readdatasnref = value;
    }

    public SNPATHREF getREADDATASNPATHREF() {
        return readdatasnpathref;
    }

    public void setREADDATASNPATHREF(SNPATHREF value) {
        this.readdatasnpathref = value;
    }

}
