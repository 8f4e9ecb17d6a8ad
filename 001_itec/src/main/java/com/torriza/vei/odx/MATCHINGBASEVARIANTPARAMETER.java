/*
 * Binds a MATCHING-BASE-VARIANT-PARAMETER element. It holds a required expected value, a required
 * diagnostic-communication short-name reference, optional output-parameter references by short
 * name or short-name path, and an optional addressing flag. Fields are bound directly and written
 * in propOrder sequence.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-BASE-VARIANT-PARAMETER", propOrder = {
    "expectedvalue",
    "usephysicaladdressing",
    "diagcommsnref",
    "outparamifsnref",
    "outparamifsnpathref"
})
public class MATCHINGBASEVARIANTPARAMETER {

    // The expected value is kept as a raw string; no parsing or comparison happens in this class.
    @XmlElement(name = "EXPECTED-VALUE", required = true)
    protected String expectedvalue;
    // Boolean wrapper, so the value is null when the element is absent. isUSEPHYSICALADDRESSING
    // passes that null through, and unboxing it into a boolean throws NullPointerException.
    @XmlElement(name = "USE-PHYSICAL-ADDRESSING")
    protected Boolean usephysicaladdressing;
    @XmlElement(name = "DIAG-COMM-SNREF", required = true)
    protected SNREF diagcommsnref;
    // The SNREF and SNPATHREF fields are independent, and nothing here requires exactly one of
    // them.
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

    public Boolean isUSEPHYSICALADDRESSING() {
        return usephysicaladdressing;
    }

    public void setUSEPHYSICALADDRESSING(Boolean value) {
        this.usephysicaladdressing = value;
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
