package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OUTPUT-PARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OUTPUT-PARAMS", propOrder = {
    "outputparam"
})
public class OUTPUTPARAMS {

    @XmlElement(name = "OUTPUT-PARAM")
    protected List<OUTPUTPARAM> outputparam;

    public List<OUTPUTPARAM> getOUTPUTPARAM() {
        if (outputparam == null) {
            outputparam = new ArrayList<OUTPUTPARAM>();
        }
        return this.outputparam;
    }

}
