package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-SCALES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-SCALES", propOrder = {
    "compuscale"
})
public class COMPUSCALES {

    @XmlElement(name = "COMPU-SCALE")
    protected List<COMPUSCALE> compuscale;

    public List<COMPUSCALE> getCOMPUSCALE() {
        if (compuscale == null) {
            compuscale = new ArrayList<COMPUSCALE>();
        }
        return this.compuscale;
    }

}
