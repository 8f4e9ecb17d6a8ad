package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DTCS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTCS", propOrder = {
    "dtc"
})
public class DTCS {

    @XmlElement(name = "DTC")
    protected List<DTC> dtc;

    public List<DTC> getDTC() {
        if (dtc == null) {
            dtc = new ArrayList<DTC>();
        }
        return this.dtc;
    }

}
