package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPLEX-PHYSICAL-DEFAULT-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPLEX-PHYSICAL-DEFAULT-VALUE", propOrder = {
    "complexvalues"
})
public class COMPLEXPHYSICALDEFAULTVALUE {

    @XmlElement(name = "COMPLEX-VALUES")
    protected COMPLEXVALUES complexvalues;

    public COMPLEXVALUES getCOMPLEXVALUES() {
        return complexvalues;
    }

    public void setCOMPLEXVALUES(COMPLEXVALUES value) {
        this.complexvalues = value;
    }

}
