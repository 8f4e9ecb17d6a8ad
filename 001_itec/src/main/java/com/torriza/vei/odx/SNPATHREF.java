package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference by a dotted path of SHORT-NAMEs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SNPATHREF")
public class SNPATHREF {

    @XmlAttribute(name = "SHORT-NAME-PATH", required = true)
    protected String shortnamepath;

    public String getSHORTNAMEPATH() {
        return shortnamepath;
    }

    public void setSHORTNAMEPATH(String value) {
        this.shortnamepath = value;
    }

}
