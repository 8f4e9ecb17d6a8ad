package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CODED-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CODED-VALUES", propOrder = {
    "codedvalue"
})
public class CODEDVALUES {

    @XmlElement(name = "CODED-VALUE")
    protected List<String> codedvalue;

    public List<String> getCODEDVALUE() {
        if (codedvalue == null) {
            codedvalue = new ArrayList<String>();
        }
        return this.codedvalue;
    }

}
