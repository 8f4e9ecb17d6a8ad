package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UNITS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNITS", propOrder = {
    "unit"
})
public class UNITS {

    @XmlElement(name = "UNIT")
    protected List<UNIT> unit;

    public List<UNIT> getUNIT() {
        if (unit == null) {
            unit = new ArrayList<UNIT>();
        }
        return this.unit;
    }

}
