package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IN-PARAM-IF-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IN-PARAM-IF-REFS", propOrder = {
    "inparamifref"
})
public class INPARAMIFREFS {

    @XmlElement(name = "IN-PARAM-IF-REF")
    protected List<ODXLINK> inparamifref;

    public List<ODXLINK> getINPARAMIFREF() {
        if (inparamifref == null) {
            inparamifref = new ArrayList<ODXLINK>();
        }
        return this.inparamifref;
    }

}
