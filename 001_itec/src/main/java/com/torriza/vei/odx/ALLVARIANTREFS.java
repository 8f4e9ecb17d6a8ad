package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ALL-VARIANT-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ALL-VARIANT-REFS", propOrder = {
    "allvariantref"
})
public class ALLVARIANTREFS {

    @XmlElement(name = "ALL-VARIANT-REF")
    protected List<ODXLINK> allvariantref;

    public List<ODXLINK> getALLVARIANTREF() {
        if (allvariantref == null) {
            allvariantref = new ArrayList<ODXLINK>();
        }
        return this.allvariantref;
    }

}
