/*
 * Binds a MATCHING-PARAMETER element with the members of MATCHINGBASEVARIANTPARAMETER except the
 * addressing flag. It holds a required expected value and diagnostic-communication short-name
 * reference, plus optional output-parameter references. Fields are bound directly and written in
 * propOrder sequence.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-PARAMETER", propOrder = {
    "expectedvalue",
    "diagcommsnref",
    "outparamifsnref",
    "outparamifsnpathref"
})
public class MATCHINGPARAMETER {

    @XmlElement(name = "EXPECTED-VALUE", required = true)
    protected String expectedvalue;
    // required=true only shapes a generated schema. Without schema validation, a missing
    // DIAG-COMM-SNREF leaves this field null.
    @XmlElement(name = "DIAG-COMM-SNREF", required = true)
    protected SNREF diagcommsnref;
    // The SNREF and SNPATHREF forms are separate optional fields, and neither excludes the other
    // here.
    @XmlElement(name = "OUT-PARAM-IF-SNREF")
    protected SNREF outparamifsnref;
    @XmlElement(name = "OUT-PARAM-IF-SNPATHREF")
    protected SNPATHREF outparamifsnpathref;

    public String getEXPECTEDVALUE() {
        return expectedvalue;
    }

    public void setEXPECTEDVALUE(String value) {
        this.expectedvalue = value;
    }

    public SNREF getDIAGCOMMSNREF() {
        return diagcommsnref;
    }

    public void setDIAGCOMMSNREF(SNREF value) {
        this.diagcommsnref = value;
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

}
