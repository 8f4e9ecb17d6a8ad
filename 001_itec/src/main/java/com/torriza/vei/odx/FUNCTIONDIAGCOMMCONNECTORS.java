package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-DIAG-COMM-CONNECTORS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-DIAG-COMM-CONNECTORS", propOrder = {
    "functiondiagcommconnector"
})
public class FUNCTIONDIAGCOMMCONNECTORS {

    @XmlElement(name = "FUNCTION-DIAG-COMM-CONNECTOR")
    protected List<FUNCTIONDIAGCOMMCONNECTOR> functiondiagcommconnector;

    public List<FUNCTIONDIAGCOMMCONNECTOR> getFUNCTIONDIAGCOMMCONNECTOR() {
        if (functiondiagcommconnector == null) {
            functiondiagcommconnector = new ArrayList<FUNCTIONDIAGCOMMCONNECTOR>();
        }
        return this.functiondiagcommconnector;
    }

}
