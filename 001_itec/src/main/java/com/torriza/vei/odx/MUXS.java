package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MUXS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MUXS", propOrder = {
    "mux"
})
public class MUXS {

    @XmlElement(name = "MUX")
    protected List<MUX> mux;

    public List<MUX> getMUX() {
        if (mux == null) {
            mux = new ArrayList<MUX>();
        }
        return this.mux;
    }

}
