package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-VARIABLE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-VARIABLE", propOrder = {
    "diagvariablesnref"
})
public class NOTINHERITEDVARIABLE {

    @XmlElement(name = "DIAG-VARIABLE-SNREF")
    protected SNREF diagvariablesnref;

    public SNREF getDIAGVARIABLESNREF() {
        return diagvariablesnref;
    }

    public void setDIAGVARIABLESNREF(SNREF value) {
        this.diagvariablesnref = value;
    }

}
