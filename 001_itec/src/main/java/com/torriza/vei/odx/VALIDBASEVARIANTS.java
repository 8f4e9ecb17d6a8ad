package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VALID-BASE-VARIANTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VALID-BASE-VARIANTS", propOrder = {
    "validbasevariant"
})
public class VALIDBASEVARIANTS {

    @XmlElement(name = "VALID-BASE-VARIANT")
    protected List<VALIDBASEVARIANT> validbasevariant;

    public List<VALIDBASEVARIANT> getVALIDBASEVARIANT() {
        if (validbasevariant == null) {
            validbasevariant = new ArrayList<VALIDBASEVARIANT>();
        }
        return this.validbasevariant;
    }

}
