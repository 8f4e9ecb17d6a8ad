package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-TABLE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-TABLE", propOrder = {
    "tablesnref"
})
public class NOTINHERITEDTABLE {

    @XmlElement(name = "TABLE-SNREF")
    protected SNREF tablesnref;

    public SNREF getTABLESNREF() {
        return tablesnref;
    }

    public void setTABLESNREF(SNREF value) {
        this.tablesnref = value;
    }

}
