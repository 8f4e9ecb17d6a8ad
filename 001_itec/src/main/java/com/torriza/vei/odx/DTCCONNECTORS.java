package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DTC-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTC-CONNECTORS", propOrder = {
    "dtcconnector"
})
public class DTCCONNECTORS {

    @XmlElement(name = "DTC-CONNECTOR")
    protected List<DTCCONNECTOR> dtcconnector;

    public List<DTCCONNECTOR> getDTCCONNECTOR() {
        if (dtcconnector == null) {
            dtcconnector = new ArrayList<DTCCONNECTOR>();
        }
        return this.dtcconnector;
    }

}
