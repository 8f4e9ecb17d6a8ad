package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-DOPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-DOPS", propOrder = {
    "notinheriteddop"
})
public class NOTINHERITEDDOPS {

    @XmlElement(name = "NOT-INHERITED-DOP")
    protected List<NOTINHERITEDDOP> notinheriteddop;

    public List<NOTINHERITEDDOP> getNOTINHERITEDDOP() {
        if (notinheriteddop == null) {
            notinheriteddop = new ArrayList<NOTINHERITEDDOP>();
        }
        return this.notinheriteddop;
    }

}
