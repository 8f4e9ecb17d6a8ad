package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DTC-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC-VALUES", propOrder = {
    "dtcvalue"
})
public class DTCVALUES {

    @XmlElement(name = "DTC-VALUE")
    protected List<DTCVALUE> dtcvalue;

    public List<DTCVALUE> getDTCVALUE() {
        if (dtcvalue == null) {
            dtcvalue = new ArrayList<DTCVALUE>();
        }
        return this.dtcvalue;
    }

}
