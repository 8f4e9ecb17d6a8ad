package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SELECTION-TABLE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SELECTION-TABLE-REFS", propOrder = {
    "selectiontableref"
})
public class SELECTIONTABLEREFS {

    @XmlElement(name = "SELECTION-TABLE-REF")
    protected List<ODXLINK> selectiontableref;

    public List<ODXLINK> getSELECTIONTABLEREF() {
        if (selectiontableref == null) {
            selectiontableref = new ArrayList<ODXLINK>();
        }
        return this.selectiontableref;
    }

}
