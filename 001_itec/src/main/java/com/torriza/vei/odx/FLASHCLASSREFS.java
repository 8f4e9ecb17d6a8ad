package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FLASH-CLASS-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLASH-CLASS-REFS", propOrder = {
    "flashclassref"
})
public class FLASHCLASSREFS {

    @XmlElement(name = "FLASH-CLASS-REF")
    protected List<ODXLINK> flashclassref;

    public List<ODXLINK> getFLASHCLASSREF() {
        if (flashclassref == null) {
            flashclassref = new ArrayList<ODXLINK>();
        }
        return this.flashclassref;
    }

}
