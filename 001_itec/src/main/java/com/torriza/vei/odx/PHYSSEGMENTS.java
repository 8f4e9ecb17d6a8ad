package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PHYS-SEGMENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PHYS-SEGMENTS", propOrder = {
    "physsegment"
})
public class PHYSSEGMENTS {

    @XmlElement(name = "PHYS-SEGMENT")
    protected List<PHYSSEGMENT> physsegment;

    public List<PHYSSEGMENT> getPHYSSEGMENT() {
        if (physsegment == null) {
            physsegment = new ArrayList<PHYSSEGMENT>();
        }
        return this.physsegment;
    }

}
