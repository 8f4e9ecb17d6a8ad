package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MATCHING-PARAMETERS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-PARAMETERS", propOrder = {
    "matchingparameter"
})
public class MATCHINGPARAMETERS {

    @XmlElement(name = "MATCHING-PARAMETER")
    protected List<MATCHINGPARAMETER> matchingparameter;

    public List<MATCHINGPARAMETER> getMATCHINGPARAMETER() {
        if (matchingparameter == null) {
            matchingparameter = new ArrayList<MATCHINGPARAMETER>();
        }
        return this.matchingparameter;
    }

}
