/*
 * Binds a MATCHING-COMPONENT element holding a required expected value, optional output-parameter
 * references by short name or short-name path, and optional links to a multiple-ECU job and a
 * diagnostic communication. Unlike MATCHINGPARAMETER, the communication is referenced by an
 * ODXLINK and is optional. Fields are bound directly in propOrder sequence.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-COMPONENT", propOrder = {
    "expectedvalue",
    "outparamifsnref",
    "outparamifsnpathref",
    "multipleecujobref",
    "diagcommref"
})
public class MATCHINGCOMPONENT {

    @XmlElement(name = "EXPECTED-VALUE", required = true)
    protected String expectedvalue;
    // The two output-parameter fields are separate and optional, so either, both or neither may be
    // null.
    @XmlElement(name = "OUT-PARAM-IF-SNREF")
    protected SNREF outparamifsnref;
    @XmlElement(name = "OUT-PARAM-IF-SNPATHREF")
    protected SNPATHREF outparamifsnpathref;
    // The two link fields are also independent: no check here requires one of them, so after
    // unmarshalling both may be set or both null.
    @XmlElement(name = "MULTIPLE-ECU-JOB-REF")
    protected ODXLINK multipleecujobref;
    @XmlElement(name = "DIAG-COMM-REF")
    protected ODXLINK diagcommref;

    public String getEXPECTEDVALUE() {
        return expectedvalue;
    }

    public void setEXPECTEDVALUE(String value) {
        this.expectedvalue = value;
    }

    public SNREF getOUTPARAMIFSNREF() {
        return outparamifsnref;
    }

    public void setOUTPARAMIFSNREF(SNREF value) {
        this.outparamifsnref = value;
    }

    public SNPATHREF getOUTPARAMIFSNPATHREF() {
        return outparamifsnpathref;
    }

    public void setOUTPARAMIFSNPATHREF(SNPATHREF value) {
        this.outparamifsnpathref = value;
    }

    public ODXLINK getMULTIPLEECUJOBREF() {
        return multipleecujobref;
    }

    public void setMULTIPLEECUJOBREF(ODXLINK value) {
        this.multipleecujobref = value;
    }

    public ODXLINK getDIAGCOMMREF() {
        return diagcommref;
    }

    public void setDIAGCOMMREF(ODXLINK value) {
        this.diagcommref = value;
    }

}
