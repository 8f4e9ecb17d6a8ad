/*
 * JAXB binding for a FUNCTION-OUT-PARAM element: names, description, an optional unit link, a
 * required physical type, an optional OUT-PARAM-IF-SNREF reference and an optional connector. JAXB
 * maps the fields directly and writes them in propOrder sequence. It mirrors FUNCTIONINPARAM field
 * for field apart from the reference element's name, so edits to one usually need matching edits
 * to the other.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-OUT-PARAM", propOrder = {
        "shortname",
        "longname",
        "desc",
        "unitref",
        "physicaltype",
        "outparamifsnref",
        "functiondiagcommconnector"
})
public class FUNCTIONOUTPARAM {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // UNIT-REF holds only an ODXLINK. Resolving it to a unit definition happens outside this
    // class.
    @XmlElement(name = "UNIT-REF")
    protected ODXLINK unitref;
    // PHYSICAL-TYPE is required by the schema, but the setter accepts null and nothing here
    // rejects it.
    @XmlElement(name = "PHYSICAL-TYPE", required = true)
    protected PHYSICALTYPE physicaltype;
    // OUT-PARAM-IF-SNREF is an SNREF, and null means the element is omitted.
    @XmlElement(name = "OUT-PARAM-IF-SNREF")
    protected SNREF outparamifsnref;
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

    public SNREF getOUTPARAMIFSNREF() {
        return outparamifsnref;
    }

    public void setOUTPARAMIFSNREF(SNREF value) {
        this.outparamifsnref = value;
    }

    public FUNCTIONDIAGCOMMCONNECTOR getFUNCTIONDIAGCOMMCONNECTOR() {
        return functiondiagcommconnector;
    }

    public void setFUNCTIONDIAGCOMMCONNECTOR(FUNCTIONDIAGCOMMCONNECTOR value) {
        this.functiondiagcommconnector = value;
    }

}
