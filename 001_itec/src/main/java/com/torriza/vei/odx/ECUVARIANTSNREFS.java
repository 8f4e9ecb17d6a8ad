package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-VARIANT-SNREFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-VARIANT-SNREFS", propOrder = {
    "ecuvariantsnref"
})
public class ECUVARIANTSNREFS {

    @XmlElement(name = "ECU-VARIANT-SNREF")
    protected List<SNREF> ecuvariantsnref;

    public List<SNREF> getECUVARIANTSNREF() {
        if (ecuvariantsnref == null) {
            ecuvariantsnref = new ArrayList<SNREF>();
        }
        return this.ecuvariantsnref;
    }

}
