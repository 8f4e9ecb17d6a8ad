package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for INPUT-PARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INPUT-PARAMS", propOrder = {
    "inputparam"
})
public class INPUTPARAMS {

    @XmlElement(name = "INPUT-PARAM")
    protected List<INPUTPARAM> inputparam;

    public List<INPUTPARAM> getINPUTPARAM() {
        if (inputparam == null) {
            inputparam = new ArrayList<INPUTPARAM>();
        }
        return this.inputparam;
    }

}
