package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TABLES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLES", propOrder = {
    "table"
})
public class TABLES {

    @XmlElement(name = "TABLE")
    protected List<TABLE> table;

    public List<TABLE> getTABLE() {
        if (table == null) {
            table = new ArrayList<TABLE>();
        }
        return this.table;
    }

}
