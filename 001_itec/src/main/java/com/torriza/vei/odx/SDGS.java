package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SDGS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDGS", propOrder = {
    "sdg"
})
public class SDGS {

    @XmlElement(name = "SDG")
    protected List<SDG> sdg;

    public List<SDG> getSDG() {
        if (sdg == null) {
            sdg = new ArrayList<SDG>();
        }
        return this.sdg;
    }

}
