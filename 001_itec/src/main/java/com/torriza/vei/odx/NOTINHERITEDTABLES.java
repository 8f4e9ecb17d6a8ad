package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-TABLES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-TABLES", propOrder = {
    "notinheritedtable"
})
public class NOTINHERITEDTABLES {

    @XmlElement(name = "NOT-INHERITED-TABLE")
    protected List<NOTINHERITEDTABLE> notinheritedtable;

    public List<NOTINHERITEDTABLE> getNOTINHERITEDTABLE() {
        if (notinheritedtable == null) {
            notinheritedtable = new ArrayList<NOTINHERITEDTABLE>();
        }
        return this.notinheritedtable;
    }

}
