package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for POS-RESPONSE-SUPPRESSABLE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS-RESPONSE-SUPPRESSABLE", propOrder = {
    "bitmask"
})
public class POSRESPONSESUPPRESSABLE {

    @XmlElement(name = "BIT-MASK", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] bitmask;

    public byte[] getBITMASK() {
        return bitmask;
    }

    public void setBITMASK(byte[] value) {
        this.bitmask = value;
    }

}
