package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NEG-OUTPUT-PARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NEG-OUTPUT-PARAMS", propOrder = {
    "negoutputparam"
})
public class NEGOUTPUTPARAMS {

    @XmlElement(name = "NEG-OUTPUT-PARAM")
    protected List<NEGOUTPUTPARAM> negoutputparam;

    public List<NEGOUTPUTPARAM> getNEGOUTPUTPARAM() {
        if (negoutputparam == null) {
            negoutputparam = new ArrayList<NEGOUTPUTPARAM>();
        }
        return this.negoutputparam;
    }

}
