package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SUB-COMPONENT-PARAM-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUB-COMPONENT-PARAM-CONNECTORS", propOrder = {
    "subcomponentparamconnector"
})
public class SUBCOMPONENTPARAMCONNECTORS {

    @XmlElement(name = "SUB-COMPONENT-PARAM-CONNECTOR")
    protected List<SUBCOMPONENTPARAMCONNECTOR> subcomponentparamconnector;

    public List<SUBCOMPONENTPARAMCONNECTOR> getSUBCOMPONENTPARAMCONNECTOR() {
        if (subcomponentparamconnector == null) {
            subcomponentparamconnector = new ArrayList<SUBCOMPONENTPARAMCONNECTOR>();
        }
        return this.subcomponentparamconnector;
    }

}
