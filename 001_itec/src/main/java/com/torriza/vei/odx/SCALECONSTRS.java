package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SCALE-CONSTRS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SCALE-CONSTRS", propOrder = {
    "scaleconstr"
})
public class SCALECONSTRS {

    @XmlElement(name = "SCALE-CONSTR")
    protected List<SCALECONSTR> scaleconstr;

    public List<SCALECONSTR> getSCALECONSTR() {
        if (scaleconstr == null) {
            scaleconstr = new ArrayList<SCALECONSTR>();
        }
        return this.scaleconstr;
    }

}
