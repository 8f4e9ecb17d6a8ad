package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-PROXY-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-PROXY-REFS", propOrder = {
    "ecuproxyref"
})
public class ECUPROXYREFS {

    @XmlElement(name = "ECU-PROXY-REF")
    protected List<ODXLINK> ecuproxyref;

    public List<ODXLINK> getECUPROXYREF() {
        if (ecuproxyref == null) {
            ecuproxyref = new ArrayList<ODXLINK>();
        }
        return this.ecuproxyref;
    }

}
