package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PHYSICAL-VEHICLE-LINKS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PHYSICAL-VEHICLE-LINKS", propOrder = {
    "physicalvehiclelink"
})
public class PHYSICALVEHICLELINKS {

    @XmlElement(name = "PHYSICAL-VEHICLE-LINK")
    protected List<PHYSICALVEHICLELINK> physicalvehiclelink;

    public List<PHYSICALVEHICLELINK> getPHYSICALVEHICLELINK() {
        if (physicalvehiclelink == null) {
            physicalvehiclelink = new ArrayList<PHYSICALVEHICLELINK>();
        }
        return this.physicalvehiclelink;
    }

}
