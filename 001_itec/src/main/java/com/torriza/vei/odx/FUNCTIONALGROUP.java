/*
 * JAXB binding for a FUNCTIONAL-GROUP element that adds three optional child containers to the
 * inherited HIERARCHYELEMENT properties. They are written after the inherited ones, in propOrder
 * sequence. Each getter hands back the stored object itself, not a copy, and a null field means
 * that child element is left out when marshalling.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTIONAL-GROUP", propOrder = {
        "diagvariables",
        "variablegroups",
        "parentrefs"
})
public class FUNCTIONALGROUP
        extends HIERARCHYELEMENT {

    @XmlElement(name = "DIAG-VARIABLES")
    protected DIAGVARIABLES diagvariables;
    @XmlElement(name = "VARIABLE-GROUPS")
    protected VARIABLEGROUPS variablegroups;
    // PARENT-REFS comes last in propOrder, so on output it follows DIAG-VARIABLES and
    // VARIABLE-GROUPS whenever those are present.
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

    public PARENTREFS getPARENTREFS() {
        return parentrefs;
    }

    public void setPARENTREFS(PARENTREFS value) {
        this.parentrefs = value;
    }

}
