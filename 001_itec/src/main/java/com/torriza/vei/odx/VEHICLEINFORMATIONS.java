package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VEHICLE-INFORMATIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VEHICLE-INFORMATIONS", propOrder = {
    "vehicleinformation"
})
public class VEHICLEINFORMATIONS {

    @XmlElement(name = "VEHICLE-INFORMATION")
    protected List<VEHICLEINFORMATION> vehicleinformation;

    public List<VEHICLEINFORMATION> getVEHICLEINFORMATION() {
        if (vehicleinformation == null) {
            vehicleinformation = new ArrayList<VEHICLEINFORMATION>();
        }
        return this.vehicleinformation;
    }

}
