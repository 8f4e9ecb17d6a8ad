/*
 * JAXB binding for a FUNCTION-NODE-GROUP, a BASEFUNCTIONNODE that holds references to nodes plus a
 * container of further groups of the same kind. That container makes the structure recursive, so
 * walking it needs to descend until a group's container is null.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-NODE-GROUP", propOrder = {
        "functionnoderefs",
        "functionnodegroups"
})
public class FUNCTIONNODEGROUP
        extends BASEFUNCTIONNODE {

    @XmlElement(name = "FUNCTION-NODE-REFS")
    protected FUNCTIONNODEREFS functionnoderefs;
    // This is a nested group container, and null marks a leaf group.
    @XmlElement(name = "FUNCTION-NODE-GROUPS")
    protected FUNCTIONNODEGROUPS functionnodegroups;

    public FUNCTIONNODEREFS getFUNCTIONNODEREFS() {
        return functionnoderefs;
    }

    public void setFUNCTIONNODEREFS(FUNCTIONNODEREFS value) {
        this.functionnoderefs = value;
    }

    public FUNCTIONNODEGROUPS getFUNCTIONNODEGROUPS() {
        return functionnodegroups;
    }

    public void setFUNCTIONNODEGROUPS(FUNCTIONNODEGROUPS value) {
        this.functionnodegroups = value;
    }

}
