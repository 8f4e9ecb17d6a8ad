package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OPTION-ITEMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OPTION-ITEMS", propOrder = {
    "optionitem"
})
public class OPTIONITEMS {

    @XmlElement(name = "OPTION-ITEM")
    protected List<OPTIONITEM> optionitem;

    public List<OPTIONITEM> getOPTIONITEM() {
        if (optionitem == null) {
            optionitem = new ArrayList<OPTIONITEM>();
        }
        return this.optionitem;
    }

}
