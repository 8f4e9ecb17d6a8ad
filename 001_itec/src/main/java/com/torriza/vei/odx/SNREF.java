package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to an object by its SHORT-NAME in the referring layer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SNREF")
public class SNREF {

    @XmlAttribute(name = "SHORT-NAME", required = true)
    protected String shortname;

    public String getSHORTNAME() {
        return shortname;
    }

    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

}
