package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PHYSICAL-DIMENSIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PHYSICAL-DIMENSIONS", propOrder = {
    "physicaldimension"
})
public class PHYSICALDIMENSIONS {

    @XmlElement(name = "PHYSICAL-DIMENSION")
    protected List<PHYSICALDIMENSION> physicaldimension;

    public List<PHYSICALDIMENSION> getPHYSICALDIMENSION() {
        if (physicaldimension == null) {
            physicaldimension = new ArrayList<PHYSICALDIMENSION>();
        }
        return this.physicaldimension;
    }

}
