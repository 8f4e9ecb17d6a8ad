package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BASE-VARIANTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BASE-VARIANTS", propOrder = {
    "basevariant"
})
public class BASEVARIANTS {

    @XmlElement(name = "BASE-VARIANT")
    protected List<BASEVARIANT> basevariant;

    public List<BASEVARIANT> getBASEVARIANT() {
        if (basevariant == null) {
            basevariant = new ArrayList<BASEVARIANT>();
        }
        return this.basevariant;
    }

}
