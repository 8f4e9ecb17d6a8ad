package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-VARIANTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-VARIANTS", propOrder = {
    "ecuvariant"
})
public class ECUVARIANTS {

    @XmlElement(name = "ECU-VARIANT")
    protected List<ECUVARIANT> ecuvariant;

    public List<ECUVARIANT> getECUVARIANT() {
        if (ecuvariant == null) {
            ecuvariant = new ArrayList<ECUVARIANT>();
        }
        return this.ecuvariant;
    }

}
