package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATA-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATA-CONNECTORS", propOrder = {
    "envdataconnector"
})
public class ENVDATACONNECTORS {

    @XmlElement(name = "ENV-DATA-CONNECTOR")
    protected List<ENVDATACONNECTOR> envdataconnector;

    public List<ENVDATACONNECTOR> getENVDATACONNECTOR() {
        if (envdataconnector == null) {
            envdataconnector = new ArrayList<ENVDATACONNECTOR>();
        }
        return this.envdataconnector;
    }

}
