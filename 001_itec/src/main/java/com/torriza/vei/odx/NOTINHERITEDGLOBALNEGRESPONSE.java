package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-GLOBAL-NEG-RESPONSE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-GLOBAL-NEG-RESPONSE", propOrder = {
    "globalnegresponsesnref"
})
public class NOTINHERITEDGLOBALNEGRESPONSE {

    @XmlElement(name = "GLOBAL-NEG-RESPONSE-SNREF")
    protected SNREF globalnegresponsesnref;

    public SNREF getGLOBALNEGRESPONSESNREF() {
        return globalnegresponsesnref;
    }

    public void setGLOBALNEGRESPONSESNREF(SNREF value) {
        this.globalnegresponsesnref = value;
    }

}
