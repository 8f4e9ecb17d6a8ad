package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BASE-VARIANT-PATTERN complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BASE-VARIANT-PATTERN", propOrder = {
    "matchingbasevariantparameters"
})
public class BASEVARIANTPATTERN {

    @XmlElement(name = "MATCHING-BASE-VARIANT-PARAMETERS")
    protected MATCHINGBASEVARIANTPARAMETERS matchingbasevariantparameters;

    public MATCHINGBASEVARIANTPARAMETERS getMATCHINGBASEVARIANTPARAMETERS() {
        return matchingbasevariantparameters;
    }

    public void setMATCHINGBASEVARIANTPARAMETERS(MATCHINGBASEVARIANTPARAMETERS value) {
        this.matchingbasevariantparameters = value;
    }

}
