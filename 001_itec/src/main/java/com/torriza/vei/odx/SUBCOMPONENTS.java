package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SUB-COMPONENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUB-COMPONENTS", propOrder = {
    "subcomponent"
})
public class SUBCOMPONENTS {

    @XmlElement(name = "SUB-COMPONENT")
    protected List<SUBCOMPONENT> subcomponent;

    public List<SUBCOMPONENT> getSUBCOMPONENT() {
        if (subcomponent == null) {
            subcomponent = new ArrayList<SUBCOMPONENT>();
        }
        return this.subcomponent;
    }

}
