package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VEHICLE-CONNECTOR-PINS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-CONNECTOR-PINS", propOrder = {
    "vehicleconnectorpin"
})
public class VEHICLECONNECTORPINS {

    @XmlElement(name = "VEHICLE-CONNECTOR-PIN")
    protected List<VEHICLECONNECTORPIN> vehicleconnectorpin;

    public List<VEHICLECONNECTORPIN> getVEHICLECONNECTORPIN() {
        if (vehicleconnectorpin == null) {
            vehicleconnectorpin = new ArrayList<VEHICLECONNECTORPIN>();
        }
        return this.vehicleconnectorpin;
    }

}
