package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for POS-RESPONSE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS-RESPONSE-REFS", propOrder = {
    "posresponseref"
})
public class POSRESPONSEREFS {

    @XmlElement(name = "POS-RESPONSE-REF")
    protected List<ODXLINK> posresponseref;

    public List<ODXLINK> getPOSRESPONSEREF() {
        if (posresponseref == null) {
            posresponseref = new ArrayList<ODXLINK>();
        }
        return this.posresponseref;
    }

}
