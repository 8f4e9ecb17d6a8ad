package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FLASHDATAS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLASHDATAS", propOrder = {
    "flashdata"
})
public class FLASHDATAS {

    @XmlElement(name = "FLASHDATA")
    protected List<FLASHDATA> flashdata;

    public List<FLASHDATA> getFLASHDATA() {
        if (flashdata == null) {
            flashdata = new ArrayList<FLASHDATA>();
        }
        return this.flashdata;
    }

}
