package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-MEM-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-MEM-CONNECTORS", propOrder = {
    "ecumemconnector"
})
public class ECUMEMCONNECTORS {

    @XmlElement(name = "ECU-MEM-CONNECTOR")
    protected List<ECUMEMCONNECTOR> ecumemconnector;

    public List<ECUMEMCONNECTOR> getECUMEMCONNECTOR() {
        if (ecumemconnector == null) {
            ecumemconnector = new ArrayList<ECUMEMCONNECTOR>();
        }
        return this.ecumemconnector;
    }

}
