package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-VARIANT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-VARIANT", propOrder = {
    "diagvariables",
    "variablegroups",
    "ecuvariantpatterns",
    "dyndefinedspec",
    "parentrefs"
})
public class ECUVARIANT
    extends HIERARCHYELEMENT
{

    @XmlElement(name = "DIAG-VARIABLES")
    protected DIAGVARIABLES diagvariables;
    @XmlElement(name = "VARIABLE-GROUPS")
    protected VARIABLEGROUPS variablegroups;
    @XmlElement(name = "ECU-VARIANT-PATTERNS")
    protected ECUVARIANTPATTERNS ecuvariantpatterns;
    @XmlElement(name = "DYN-DEFINED-SPEC")
    protected DYNDEFINEDSPEC dyndefinedspec;
    @XmlElement(name = "PARENT-REFS")
    protected PARENTREFS parentrefs;

    public DIAGVARIABLES getDIAGVARIABLES() {
        return diagvariables;
    }

    public void setDIAGVARIABLES(DIAGVARIABLES value) {
        this.diagvariables = value;
    }

    public VARIABLEGROUPS getVARIABLEGROUPS() {
        return variablegroups;
    }

    public void setVARIABLEGROUPS(VARIABLEGROUPS value) {
        this.variablegroups = value;
    }

    public ECUVARIANTPATTERNS getECUVARIANTPATTERNS() {
        return ecuvariantpatterns;
    }

    public void setECUVARIANTPATTERNS(ECUVARIANTPATTERNS value) {
        this.ecuvariantpatterns = value;
    }

    public DYNDEFINEDSPEC getDYNDEFINEDSPEC() {
        return dyndefinedspec;
    }

    public void setDYNDEFINEDSPEC(DYNDEFINEDSPEC value) {
        this.dyndefinedspec = value;
    }

    public PARENTREFS getPARENTREFS() {
        return parentrefs;
    }

    public void setPARENTREFS(PARENTREFS value) {
        this.parentrefs = value;
    }

}
