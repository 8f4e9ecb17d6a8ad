package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SNREF-TO-TABLEROW complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SNREF-TO-TABLEROW", propOrder = {
    "tablesnref",
    "tablerowsnref"
})
public class SNREFTOTABLEROW {

    @XmlElement(name = "TABLE-SNREF")
    protected SNREF tablesnref;
    @XmlElement(name = "TABLE-ROW-SNREF")
    protected SNREF tablerowsnref;

    public SNREF getTABLESNREF() {
        return tablesnref;
    }

    public void setTABLESNREF(SNREF value) {
        this.tablesnref = value;
    }

    public SNREF getTABLEROWSNREF() {
        return tablerowsnref;
    }

    public void setTABLEROWSNREF(SNREF value) {
        this.tablerowsnref = value;
    }

}
