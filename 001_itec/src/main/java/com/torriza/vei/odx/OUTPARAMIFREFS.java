package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OUT-PARAM-IF-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OUT-PARAM-IF-REFS", propOrder = {
    "outparamifref"
})
public class OUTPARAMIFREFS {

    @XmlElement(name = "OUT-PARAM-IF-REF")
    protected List<ODXLINK> outparamifref;

    public List<ODXLINK> getOUTPARAMIFREF() {
        if (outparamifref == null) {
            outparamifref = new ArrayList<ODXLINK>();
        }
        return this.outparamifref;
    }

}
