package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPONENT-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPONENT-CONNECTORS", propOrder = {
    "componentconnector"
})
public class COMPONENTCONNECTORS {

    @XmlElement(name = "COMPONENT-CONNECTOR")
    protected List<COMPONENTCONNECTOR> componentconnector;

    public List<COMPONENTCONNECTOR> getCOMPONENTCONNECTOR() {
        if (componentconnector == null) {
            componentconnector = new ArrayList<COMPONENTCONNECTOR>();
        }
        return this.componentconnector;
    }

}
