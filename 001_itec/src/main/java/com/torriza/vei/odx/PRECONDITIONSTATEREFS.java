package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PRE-CONDITION-STATE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PRE-CONDITION-STATE-REFS", propOrder = {
    "preconditionstateref"
})
public class PRECONDITIONSTATEREFS {

    @XmlElement(name = "PRE-CONDITION-STATE-REF")
    protected List<PRECONDITIONSTATEREF> preconditionstateref;

    public List<PRECONDITIONSTATEREF> getPRECONDITIONSTATEREF() {
        if (preconditionstateref == null) {
            preconditionstateref = new ArrayList<PRECONDITIONSTATEREF>();
        }
        return this.preconditionstateref;
    }

}
