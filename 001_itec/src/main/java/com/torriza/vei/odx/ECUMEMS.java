package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-MEMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-MEMS", propOrder = {
    "ecumem"
})
public class ECUMEMS {

    @XmlElement(name = "ECU-MEM")
    protected List<ECUMEM> ecumem;

    public List<ECUMEM> getECUMEM() {
        if (ecumem == null) {
            ecumem = new ArrayList<ECUMEM>();
        }
        return this.ecumem;
    }

}
