package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PARAM-LENGTH-INFO-TYPE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PARAM-LENGTH-INFO-TYPE", propOrder = {
    "lengthkeyref"
})
public class PARAMLENGTHINFOTYPE
    extends DIAGCODEDTYPE
{

    @XmlElement(name = "LENGTH-KEY-REF")
    protected ODXLINK lengthkeyref;

    public ODXLINK getLENGTHKEYREF() {
        return lengthkeyref;
    }

    public void setLENGTHKEYREF(ODXLINK value) {
        this.lengthkeyref = value;
    }

}
