package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MATCHING-COMPONENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-COMPONENTS", propOrder = {
    "matchingcomponent"
})
public class MATCHINGCOMPONENTS {

    @XmlElement(name = "MATCHING-COMPONENT")
    protected List<MATCHINGCOMPONENT> matchingcomponent;

    public List<MATCHINGCOMPONENT> getMATCHINGCOMPONENT() {
        if (matchingcomponent == null) {
            matchingcomponent = new ArrayList<MATCHINGCOMPONENT>();
        }
        return this.matchingcomponent;
    }

}
