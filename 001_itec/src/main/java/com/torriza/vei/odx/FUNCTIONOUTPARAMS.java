package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-OUT-PARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-OUT-PARAMS", propOrder = {
    "functionoutparam"
})
public class FUNCTIONOUTPARAMS {

    @XmlElement(name = "FUNCTION-OUT-PARAM")
    protected List<FUNCTIONOUTPARAM> functionoutparam;

    public List<FUNCTIONOUTPARAM> getFUNCTIONOUTPARAM() {
        if (functionoutparam == null) {
            functionoutparam = new ArrayList<FUNCTIONOUTPARAM>();
        }
        return this.functionoutparam;
    }

}
