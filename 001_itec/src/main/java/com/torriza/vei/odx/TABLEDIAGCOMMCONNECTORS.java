package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TABLE-DIAG-COMM-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-DIAG-COMM-CONNECTORS", propOrder = {
    "tablediagcommconnector"
})
public class TABLEDIAGCOMMCONNECTORS {

    @XmlElement(name = "TABLE-DIAG-COMM-CONNECTOR")
    protected List<TABLEDIAGCOMMCONNECTOR> tablediagcommconnector;

    public List<TABLEDIAGCOMMCONNECTOR> getTABLEDIAGCOMMCONNECTOR() {
        if (tablediagcommconnector == null) {
            tablediagcommconnector = new ArrayList<TABLEDIAGCOMMCONNECTOR>();
        }
        return this.tablediagcommconnector;
    }

}
