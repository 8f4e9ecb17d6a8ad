package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SW-VARIABLES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SW-VARIABLES", propOrder = {
    "swvariable"
})
public class SWVARIABLES {

    @XmlElement(name = "SW-VARIABLE")
    protected List<SWVARIABLE> swvariable;

    public List<SWVARIABLE> getSWVARIABLE() {
        if (swvariable == null) {
            swvariable = new ArrayList<SWVARIABLE>();
        }
        return this.swvariable;
    }

}
