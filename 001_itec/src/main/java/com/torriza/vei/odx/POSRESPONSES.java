package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for POS-RESPONSES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS-RESPONSES", propOrder = {
    "posresponse"
})
public class POSRESPONSES {

    @XmlElement(name = "POS-RESPONSE")
    protected List<POSRESPONSE> posresponse;

    public List<POSRESPONSE> getPOSRESPONSE() {
        if (posresponse == null) {
            posresponse = new ArrayList<POSRESPONSE>();
        }
        return this.posresponse;
    }

}
