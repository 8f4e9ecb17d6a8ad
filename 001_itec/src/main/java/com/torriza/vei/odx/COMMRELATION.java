package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMM-RELATION complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMM-RELATION", propOrder = {
    "desc",
    "relationtype",
    "diagcommref",
    "diagcommsnref",
    "inparamifsnref",
    "outparamifsnref"
})
public class COMMRELATION {

    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "RELATION-TYPE", required = true)
    protected String relationtype;
    @XmlElement(name = "DIAG-COMM-REF")
    protected ODXLINK diagcommref;
    @XmlElement(name = "DIAG-COMM-SNREF")
    protected SNREF diagcommsnref;
    @XmlElement(name = "IN-PARAM-IF-SNREF")
    protected SNREF inparamifsnref;
    @XmlElement(name = "OUT-PARAM-IF-SNREF")
    protected SNREF outparamifsnref;
    @XmlAttribute(name = "VALUE-TYPE")
    protected COMMRELATIONVALUETYPE valuetype;

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public String getRELATIONTYPE() {
        return relationtype;
    }

    public void setRELATIONTYPE(String value) {
        this.relationtype = value;
    }

    public ODXLINK getDIAGCOMMREF() {
        return diagcommref;
    }

    public void setDIAGCOMMREF(ODXLINK value) {
        this.diagcommref = value;
    }

    public SNREF getDIAGCOMMSNREF() {
        return diagcommsnref;
    }

    public void setDIAGCOMMSNREF(SNREF value) {
        this.diagcommsnref = value;
    }

    public SNREF getINPARAMIFSNREF() {
        return inparamifsnref;
    }

    public void setINPARAMIFSNREF(SNREF value) {
        this.inparamifsnref = value;
    }

    public SNREF getOUTPARAMIFSNREF() {
        return outparamifsnref;
    }

    public void setOUTPARAMIFSNREF(SNREF value) {
        this.outparamifsnref = value;
    }

    public COMMRELATIONVALUETYPE getVALUETYPE() {
        return valuetype;
    }

    public void setVALUETYPE(COMMRELATIONVALUETYPE value) {
        this.valuetype = value;
    }

}
