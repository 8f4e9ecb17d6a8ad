package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for INFO-COMPONENT-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INFO-COMPONENT-REFS", propOrder = {
    "infocomponentref"
})
public class INFOCOMPONENTREFS {

    @XmlElement(name = "INFO-COMPONENT-REF")
    protected List<ODXLINK> infocomponentref;

    public List<ODXLINK> getINFOCOMPONENTREF() {
        if (infocomponentref == null) {
            infocomponentref = new ArrayList<ODXLINK>();
        }
        return this.infocomponentref;
    }

}
