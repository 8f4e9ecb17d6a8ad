package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-SHARED-DATAS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-SHARED-DATAS", propOrder = {
    "ecushareddata"
})
public class ECUSHAREDDATAS {

    @XmlElement(name = "ECU-SHARED-DATA")
    protected List<ECUSHAREDDATA> ecushareddata;

    public List<ECUSHAREDDATA> getECUSHAREDDATA() {
        if (ecushareddata == null) {
            ecushareddata = new ArrayList<ECUSHAREDDATA>();
        }
        return this.ecushareddata;
    }

}
