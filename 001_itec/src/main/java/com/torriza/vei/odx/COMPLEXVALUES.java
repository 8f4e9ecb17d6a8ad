package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPLEX-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPLEX-VALUES", propOrder = {
    "complexvalue"
})
public class COMPLEXVALUES {

    @XmlElement(name = "COMPLEX-VALUE")
    protected List<COMPLEXVALUE> complexvalue;

    public List<COMPLEXVALUE> getCOMPLEXVALUE() {
        if (complexvalue == null) {
            complexvalue = new ArrayList<COMPLEXVALUE>();
        }
        return this.complexvalue;
    }

}
