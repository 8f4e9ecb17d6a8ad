package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WRITE-PARAM-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WRITE-PARAM-VALUES", propOrder = {
    "writeparamvalue"
})
public class WRITEPARAMVALUES {

    @XmlElement(name = "WRITE-PARAM-VALUE")
    protected List<WRITEPARAMVALUE> writeparamvalue;

    public List<WRITEPARAMVALUE> getWRITEPARAMVALUE() {
        if (writeparamvalue == null) {
            writeparamvalue = new ArrayList<WRITEPARAMVALUE>();
        }
        return this.writeparamvalue;
    }

}
