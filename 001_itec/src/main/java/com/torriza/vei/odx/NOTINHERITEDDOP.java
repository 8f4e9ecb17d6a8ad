package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-DOP complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-DOP", propOrder = {
    "dopbasesnref"
})
public class NOTINHERITEDDOP {

    @XmlElement(name = "DOP-BASE-SNREF")
    protected SNREF dopbasesnref;

    public SNREF getDOPBASESNREF() {
        return dopbasesnref;
    }

    public void setDOPBASESNREF(SNREF value) {
        this.dopbasesnref = value;
    }

}
