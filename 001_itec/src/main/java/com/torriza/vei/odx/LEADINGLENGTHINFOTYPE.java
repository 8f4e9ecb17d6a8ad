package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LEADING-LENGTH-INFO-TYPE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LEADING-LENGTH-INFO-TYPE", propOrder = {
    "bitlength"
})
public class LEADINGLENGTHINFOTYPE
    extends DIAGCODEDTYPE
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
