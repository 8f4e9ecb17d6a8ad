package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TABLE-ROW-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE-ROW-CONNECTORS", propOrder = {
    "tablerowconnector"
})
public class TABLEROWCONNECTORS {

    @XmlElement(name = "TABLE-ROW-CONNECTOR")
    protected List<TABLEROWCONNECTOR> tablerowconnector;

    public List<TABLEROWCONNECTOR> getTABLEROWCONNECTOR() {
        if (tablerowconnector == null) {
            tablerowconnector = new ArrayList<TABLEROWCONNECTOR>();
        }
        return this.tablerowconnector;
    }

}
