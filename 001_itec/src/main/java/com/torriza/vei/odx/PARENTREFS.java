package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PARENT-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PARENT-REFS", propOrder = {
    "parentref"
})
public class PARENTREFS {

    @XmlElement(name = "PARENT-REF")
    protected List<PARENTREF> parentref;

    public List<PARENTREF> getPARENTREF() {
        if (parentref == null) {
            parentref = new ArrayList<PARENTREF>();
        }
        return this.parentref;
    }

}
