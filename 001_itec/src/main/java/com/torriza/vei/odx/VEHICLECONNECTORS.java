package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VEHICLE-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-CONNECTORS", propOrder = {
    "vehicleconnector"
})
public class VEHICLECONNECTORS {

    @XmlElement(name = "VEHICLE-CONNECTOR")
    protected List<VEHICLECONNECTOR> vehicleconnector;

    public List<VEHICLECONNECTOR> getVEHICLECONNECTOR() {
        if (vehicleconnector == null) {
            vehicleconnector = new ArrayList<VEHICLECONNECTOR>();
        }
        return this.vehicleconnector;
    }

}
