package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DIAG-COMM-DATA-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-COMM-DATA-CONNECTORS", propOrder = {
    "diagcommdataconnector"
})
public class DIAGCOMMDATACONNECTORS {

    @XmlElement(name = "DIAG-COMM-DATA-CONNECTOR")
    protected List<DIAGCOMMDATACONNECTOR> diagcommdataconnector;

    public List<DIAGCOMMDATACONNECTOR> getDIAGCOMMDATACONNECTOR() {
        if (diagcommdataconnector == null) {
            diagcommdataconnector = new ArrayList<DIAGCOMMDATACONNECTOR>();
        }
        return this.diagcommdataconnector;
    }

}
