package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-DENOMINATOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-DENOMINATOR", propOrder = {
    "v"
})
public class COMPUDENOMINATOR {

    @XmlElement(name = "V")
    protected List<V> v;

    public List<V> getV() {
        if (v == null) {
            v = new ArrayList<V>();
        }
        return this.v;
    }

}
