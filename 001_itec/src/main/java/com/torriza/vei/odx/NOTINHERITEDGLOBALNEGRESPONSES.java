package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-GLOBAL-NEG-RESPONSES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-GLOBAL-NEG-RESPONSES", propOrder = {
    "notinheritedglobalnegresponse"
})
public class NOTINHERITEDGLOBALNEGRESPONSES {

    @XmlElement(name = "NOT-INHERITED-GLOBAL-NEG-RESPONSE")
    protected List<NOTINHERITEDGLOBALNEGRESPONSE> notinheritedglobalnegresponse;

    public List<NOTINHERITEDGLOBALNEGRESPONSE> getNOTINHERITEDGLOBALNEGRESPONSE() {
        if (notinheritedglobalnegresponse == null) {
            notinheritedglobalnegresponse = new ArrayList<NOTINHERITEDGLOBALNEGRESPONSE>();
        }
        return this.notinheritedglobalnegresponse;
    }

}
