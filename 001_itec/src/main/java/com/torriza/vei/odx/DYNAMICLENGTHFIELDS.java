package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYNAMIC-LENGTH-FIELDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYNAMIC-LENGTH-FIELDS", propOrder = {
    "dynamiclengthfield"
})
public class DYNAMICLENGTHFIELDS {

    @XmlElement(name = "DYNAMIC-LENGTH-FIELD")
    protected List<DYNAMICLENGTHFIELD> dynamiclengthfield;

    public List<DYNAMICLENGTHFIELD> getDYNAMICLENGTHFIELD() {
        if (dynamiclengthfield == null) {
            dynamiclengthfield = new ArrayList<DYNAMICLENGTHFIELD>();
        }
        return this.dynamiclengthfield;
    }

}
