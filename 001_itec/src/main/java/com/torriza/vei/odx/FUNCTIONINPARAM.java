/*
 * JAXB binding for a FUNCTION-IN-PARAM element: its names and description, an optional unit link,
 * a required physical type, an optional short-name reference and an optional connector. JAXB fills
 * the protected fields directly during unmarshalling, then writes them back in propOrder order.
 * The class has the same shape as FUNCTIONOUTPARAM, except that it uses IN-PARAM-IF-SNREF, so
 * changes to one usually belong in the other.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-IN-PARAM", propOrder = {
        "shortname",
        "longname",
        "desc",
        "unitref",
        "physicaltype",
        "inparamifsnref",
        "functiondiagcommconnector"
})
public class FUNCTIONINPARAM {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // UNIT-REF is an ODXLINK object, not a resolved unit, so the caller has to follow the link
    // itself.
    @XmlElement(name = "UNIT-REF")
    protected ODXLINK unitref;
    // PHYSICAL-TYPE is required in the schema view, yet it is null on a freshly constructed
    // instance.
    @XmlElement(name = "PHYSICAL-TYPE", required = true)
    protected PHYSICALTYPE physicaltype;
    // IN-PARAM-IF-SNREF is an SNREF, a reference of its own type kept separate from the ODXLINK
    // used for UNIT-REF.
    @XmlElement(name = "IN-PARAM-IF-SNREF")
    protected SNREF inparamifsnref;
    @XmlElement(name = "FUNCTION-DIAG-COMMCONNECTOR")
    protected FUNCTIONDIAGCOMMCONNECTOR functiondiagcommconnector;

    public String getSHORTNAME() {
        return shortname;
    }

    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    public LONGNAME getLONGNAME() {
        return longname;
    }

    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public ODXLINK getUNITREF() {
        return unitref;
    }

    public void setUNITREF(ODXLINK value) {
        this.unitref = value;
    }

    public PHYSICALTYPE getPHYSICALTYPE() {
        return physicaltype;
    }

    public void setPHYSICALTYPE(PHYSICALTYPE value) {
        this.physicaltype = value;
    }

    public SNREF getINPARAMIFSNREF() {
        return inparamifsnref;
    }

    public void setINPARAMIFSNREF(SNREF value) {
        this.inparamifsnref = value;
    }

    public FUNCTIONDIAGCOMMCONNECTOR getFUNCTIONDIAGCOMMCONNECTOR() {
        return functiondiagcommconnector;
    }

    public void setFUNCTIONDIAGCOMMCONNECTOR(FUNCTIONDIAGCOMMCONNECTOR value) {
        this.functiondiagcommconnector = value;
    }

}
