package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VEHICLE-CONNECTOR-PIN-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-CONNECTOR-PIN-REFS", propOrder = {
    "vehicleconnectorpinref"
})
public class VEHICLECONNECTORPINREFS {

    @XmlElement(name = "VEHICLE-CONNECTOR-PIN-REF")
    protected List<ODXLINK> vehicleconnectorpinref;

    public List<ODXLINK> getVEHICLECONNECTORPINREF() {
        if (vehicleconnectorpinref == null) {
            vehicleconnectorpinref = new ArrayList<ODXLINK>();
        }
        return this.vehicleconnectorpinref;
    }

}
