package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ITEM-VALUES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ITEM-VALUES", propOrder = {
    "itemvalue"
})
public class ITEMVALUES {

    @XmlElement(name = "ITEM-VALUE")
    protected List<ITEMVALUE> itemvalue;

    public List<ITEMVALUE> getITEMVALUE() {
        if (itemvalue == null) {
            itemvalue = new ArrayList<ITEMVALUE>();
        }
        return this.itemvalue;
    }

}
