package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IMPORT-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IMPORT-REFS", propOrder = {
    "importref"
})
public class IMPORTREFS {

    @XmlElement(name = "IMPORT-REF")
    protected List<ODXLINK> importref;

    public List<ODXLINK> getIMPORTREF() {
        if (importref == null) {
            importref = new ArrayList<ODXLINK>();
        }
        return this.importref;
    }

}
