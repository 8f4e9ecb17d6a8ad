package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DIAG-VARIABLES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-VARIABLES", propOrder = {
    "diagvariable"
})
public class DIAGVARIABLES {

    @XmlElement(name = "DIAG-VARIABLE")
    protected List<DIAGVARIABLE> diagvariable;

    public List<DIAGVARIABLE> getDIAGVARIABLE() {
        if (diagvariable == null) {
            diagvariable = new ArrayList<DIAGVARIABLE>();
        }
        return this.diagvariable;
    }

}
