package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RESERVED complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESERVED", propOrder = {
    "bitlength"
})
public class RESERVED
    extends POSITIONABLEPARAM
{

    @XmlElement(name = "BIT-LENGTH")
    protected Long bitlength;

    public Long getBITLENGTH() {
        return bitlength;
    }

    public void setBITLENGTH(Long value) {
        this.bitlength = value;
    }

}
