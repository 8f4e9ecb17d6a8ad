package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-VARIANT-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-VARIANT-REFS", propOrder = {
    "ecuvariantref"
})
public class ECUVARIANTREFS {

    @XmlElement(name = "ECU-VARIANT-REF")
    protected List<ODXLINK> ecuvariantref;

    public List<ODXLINK> getECUVARIANTREF() {
        if (ecuvariantref == null) {
            ecuvariantref = new ArrayList<ODXLINK>();
        }
        return this.ecuvariantref;
    }

}
