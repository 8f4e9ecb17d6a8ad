package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-VARIANT-PATTERN complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-VARIANT-PATTERN", propOrder = {
    "matchingparameters"
})
public class ECUVARIANTPATTERN {

    @XmlElement(name = "MATCHING-PARAMETERS")
    protected MATCHINGPARAMETERS matchingparameters;

    public MATCHINGPARAMETERS getMATCHINGPARAMETERS() {
        return matchingparameters;
    }

    public void setMATCHINGPARAMETERS(MATCHINGPARAMETERS value) {
        this.matchingparameters = value;
    }

}
