package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MODIFICATIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MODIFICATIONS", propOrder = {
    "modification"
})
public class MODIFICATIONS {

    @XmlElement(name = "MODIFICATION")
    protected List<MODIFICATION> modification;

    public List<MODIFICATION> getMODIFICATION() {
        if (modification == null) {
            modification = new ArrayList<MODIFICATION>();
        }
        return this.modification;
    }

}
