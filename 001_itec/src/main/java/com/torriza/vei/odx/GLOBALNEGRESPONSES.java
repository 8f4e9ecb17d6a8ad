package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GLOBAL-NEG-RESPONSES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GLOBAL-NEG-RESPONSES", propOrder = {
    "globalnegresponse"
})
public class GLOBALNEGRESPONSES {

    @XmlElement(name = "GLOBAL-NEG-RESPONSE")
    protected List<GLOBALNEGRESPONSE> globalnegresponse;

    public List<GLOBALNEGRESPONSE> getGLOBALNEGRESPONSE() {
        if (globalnegresponse == null) {
            globalnegresponse = new ArrayList<GLOBALNEGRESPONSE>();
        }
        return this.globalnegresponse;
    }

}
