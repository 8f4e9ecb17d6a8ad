package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-IN-PARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-IN-PARAMS", propOrder = {
    "functioninparam"
})
public class FUNCTIONINPARAMS {

    @XmlElement(name = "FUNCTION-IN-PARAM")
    protected List<FUNCTIONINPARAM> functioninparam;

    public List<FUNCTIONINPARAM> getFUNCTIONINPARAM() {
        if (functioninparam == null) {
            functioninparam = new ArrayList<FUNCTIONINPARAM>();
        }
        return this.functioninparam;
    }

}
