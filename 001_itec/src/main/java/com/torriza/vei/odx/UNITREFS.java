package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UNIT-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNIT-REFS", propOrder = {
    "unitref"
})
public class UNITREFS {

    @XmlElement(name = "UNIT-REF")
    protected List<ODXLINK> unitref;

    public List<ODXLINK> getUNITREF() {
        if (unitref == null) {
            unitref = new ArrayList<ODXLINK>();
        }
        return this.unitref;
    }

}
