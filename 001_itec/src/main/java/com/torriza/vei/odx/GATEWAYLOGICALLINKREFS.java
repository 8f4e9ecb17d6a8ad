package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GATEWAY-LOGICAL-LINK-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GATEWAY-LOGICAL-LINK-REFS", propOrder = {
    "gatewaylogicallinkref"
})
public class GATEWAYLOGICALLINKREFS {

    @XmlElement(name = "GATEWAY-LOGICAL-LINK-REF")
    protected List<ODXLINK> gatewaylogicallinkref;

    public List<ODXLINK> getGATEWAYLOGICALLINKREF() {
        if (gatewaylogicallinkref == null) {
            gatewaylogicallinkref = new ArrayList<ODXLINK>();
        }
        return this.gatewaylogicallinkref;
    }

}
