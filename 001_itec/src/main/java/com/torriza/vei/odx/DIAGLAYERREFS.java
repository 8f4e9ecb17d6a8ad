package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DIAG-LAYER-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-LAYER-REFS", propOrder = {
    "diaglayerref"
})
public class DIAGLAYERREFS {

    @XmlElement(name = "DIAG-LAYER-REF")
    protected List<ODXLINK> diaglayerref;

    public List<ODXLINK> getDIAGLAYERREF() {
        if (diaglayerref == null) {
            diaglayerref = new ArrayList<ODXLINK>();
        }
        return this.diaglayerref;
    }

}
