package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPARAM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAM", propOrder = {
    "physicaldefaultvalue",
    "dataobjectpropref"
})
public class COMPARAM
    extends BASECOMPARAM
{

    @XmlElement(name = "PHYSICAL-DEFAULT-VALUE")
    protected String physicaldefaultvalue;
    @XmlElement(name = "DATA-OBJECT-PROP-REF")
    protected ODXLINK dataobjectpropref;

    public String getPHYSICALDEFAULTVALUE() {
        return physicaldefaultvalue;
    }

    public void setPHYSICALDEFAULTVALUE(String value) {
        this.physicaldefaultvalue = value;
    }

    public ODXLINK getDATAOBJECTPROPREF() {
        return dataobjectpropref;
    }

    public void setDATAOBJECTPROPREF(ODXLINK value) {
        this.dataobjectpropref = value;
    }

}
