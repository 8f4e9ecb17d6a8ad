package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATA-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATA-REFS", propOrder = {
    "envdataref"
})
public class ENVDATAREFS {

    @XmlElement(name = "ENV-DATA-REF")
    protected List<ODXLINK> envdataref;

    public List<ODXLINK> getENVDATAREF() {
        if (envdataref == null) {
            envdataref = new ArrayList<ODXLINK>();
        }
        return this.envdataref;
    }

}
