package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for INFO-COMPONENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INFO-COMPONENTS", propOrder = {
    "infocomponent"
})
public class INFOCOMPONENTS {

    @XmlElement(name = "INFO-COMPONENT")
    protected List<INFOCOMPONENT> infocomponent;

    public List<INFOCOMPONENT> getINFOCOMPONENT() {
        if (infocomponent == null) {
            infocomponent = new ArrayList<INFOCOMPONENT>();
        }
        return this.infocomponent;
    }

}
