package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PARAMS", propOrder = {
    "param"
})
public class PARAMS {

    // Each PARAM names its concrete class by xsi:type (CODED-CONST, VALUE, RESERVED, ...).
    @XmlElement(name = "PARAM")
    protected List<PARAM> param;

    public List<PARAM> getPARAM() {
        if (param == null) {
            param = new ArrayList<PARAM>();
        }
        return this.param;
    }

}
