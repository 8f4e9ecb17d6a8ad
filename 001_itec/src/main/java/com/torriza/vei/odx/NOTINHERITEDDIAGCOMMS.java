package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NOT-INHERITED-DIAG-COMMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NOT-INHERITED-DIAG-COMMS", propOrder = {
    "notinheriteddiagcomm"
})
public class NOTINHERITEDDIAGCOMMS {

    @XmlElement(name = "NOT-INHERITED-DIAG-COMM")
    protected List<NOTINHERITEDDIAGCOMM> notinheriteddiagcomm;

    public List<NOTINHERITEDDIAGCOMM> getNOTINHERITEDDIAGCOMM() {
        if (notinheriteddiagcomm == null) {
            notinheriteddiagcomm = new ArrayList<NOTINHERITEDDIAGCOMM>();
        }
        return this.notinheriteddiagcomm;
    }

}
