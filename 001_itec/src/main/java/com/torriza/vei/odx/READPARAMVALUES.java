package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for READ-PARAM-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "READ-PARAM-VALUES", propOrder = {
    "readparamvalue"
})
public class READPARAMVALUES {

    @XmlElement(name = "READ-PARAM-VALUE")
    protected List<READPARAMVALUE> readparamvalue;

    public List<READPARAMVALUE> getREADPARAMVALUE() {
        if (readparamvalue == null) {
            readparamvalue = new ArrayList<READPARAMVALUE>();
        }
        return this.readparamvalue;
    }

}
