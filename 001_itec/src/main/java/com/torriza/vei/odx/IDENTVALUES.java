package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IDENT-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDENT-VALUES", propOrder = {
    "identvalue"
})
public class IDENTVALUES {

    @XmlElement(name = "IDENT-VALUE")
    protected List<IDENTVALUE> identvalue;

    public List<IDENTVALUE> getIDENTVALUE() {
        if (identvalue == null) {
            identvalue = new ArrayList<IDENTVALUE>();
        }
        return this.identvalue;
    }

}
