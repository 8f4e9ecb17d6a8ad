package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-VARIABLES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-VARIABLES", propOrder = {
    "notinheritedvariable"
})
public class NOTINHERITEDVARIABLES {

    @XmlElement(name = "NOT-INHERITED-VARIABLE")
    protected List<NOTINHERITEDVARIABLE> notinheritedvariable;

    public List<NOTINHERITEDVARIABLE> getNOTINHERITEDVARIABLE() {
        if (notinheritedvariable == null) {
            notinheritedvariable = new ArrayList<NOTINHERITEDVARIABLE>();
        }
        return this.notinheritedvariable;
    }

}
