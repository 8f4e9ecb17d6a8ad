package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LAYER-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LAYER-REFS", propOrder = {
    "layerref"
})
public class LAYERREFS {

    @XmlElement(name = "LAYER-REF")
    protected List<ODXLINK> layerref;

    public List<ODXLINK> getLAYERREF() {
        if (layerref == null) {
            layerref = new ArrayList<ODXLINK>();
        }
        return this.layerref;
    }

}
