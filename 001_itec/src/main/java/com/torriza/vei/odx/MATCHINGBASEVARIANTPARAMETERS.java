package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MATCHING-BASE-VARIANT-PARAMETERS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-BASE-VARIANT-PARAMETERS", propOrder = {
    "matchingbasevariantparameter"
})
public class MATCHINGBASEVARIANTPARAMETERS {

    @XmlElement(name = "MATCHING-BASE-VARIANT-PARAMETER")
    protected List<MATCHINGBASEVARIANTPARAMETER> matchingbasevariantparameter;

    public List<MATCHINGBASEVARIANTPARAMETER> getMATCHINGBASEVARIANTPARAMETER() {
        if (matchingbasevariantparameter == null) {
            matchingbasevariantparameter = new ArrayList<MATCHINGBASEVARIANTPARAMETER>();
        }
        return this.matchingbasevariantparameter;
    }

}
