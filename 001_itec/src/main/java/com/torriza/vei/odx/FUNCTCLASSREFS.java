package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCT-CLASS-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCT-CLASS-REFS", propOrder = {
    "functclassref"
})
public class FUNCTCLASSREFS {

    @XmlElement(name = "FUNCT-CLASS-REF")
    protected List<ODXLINK> functclassref;

    public List<ODXLINK> getFUNCTCLASSREF() {
        if (functclassref == null) {
            functclassref = new ArrayList<ODXLINK>();
        }
        return this.functclassref;
    }

}
