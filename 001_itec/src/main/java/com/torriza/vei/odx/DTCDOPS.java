package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DTC-DOPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC-DOPS", propOrder = {
    "dtcdop"
})
public class DTCDOPS {

    @XmlElement(name = "DTC-DOP")
    protected List<DTCDOP> dtcdop;

    public List<DTCDOP> getDTCDOP() {
        if (dtcdop == null) {
            dtcdop = new ArrayList<DTCDOP>();
        }
        return this.dtcdop;
    }

}
