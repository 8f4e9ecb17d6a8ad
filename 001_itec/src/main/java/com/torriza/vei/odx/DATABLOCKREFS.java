package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATABLOCK-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATABLOCK-REFS", propOrder = {
    "datablockref"
})
public class DATABLOCKREFS {

    @XmlElement(name = "DATABLOCK-REF")
    protected List<ODXLINK> datablockref;

    public List<ODXLINK> getDATABLOCKREF() {
        if (datablockref == null) {
            datablockref = new ArrayList<ODXLINK>();
        }
        return this.datablockref;
    }

}
