package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SYSTEM-ITEMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SYSTEM-ITEMS", propOrder = {
    "systemitem"
})
public class SYSTEMITEMS {

    @XmlElement(name = "SYSTEM-ITEM")
    protected List<SYSTEMITEM> systemitem;

    public List<SYSTEMITEM> getSYSTEMITEM() {
        if (systemitem == null) {
            systemitem = new ArrayList<SYSTEMITEM>();
        }
        return this.systemitem;
    }

}
