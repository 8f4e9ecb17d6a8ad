package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SEGMENTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SEGMENTS", propOrder = {
    "segment"
})
public class SEGMENTS {

    @XmlElement(name = "SEGMENT")
    protected List<SEGMENT> segment;

    public List<SEGMENT> getSEGMENT() {
        if (segment == null) {
            segment = new ArrayList<SEGMENT>();
        }
        return this.segment;
    }

}
