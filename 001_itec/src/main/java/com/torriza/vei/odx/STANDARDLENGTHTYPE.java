package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for STANDARD-LENGTH-TYPE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STANDARD-LENGTH-TYPE", propOrder = {
    "bitlength",
    "bitmask"
})
public class STANDARDLENGTHTYPE
        extends DIAGCODEDTYPE {

    // Primitive long, so an absent BIT-LENGTH reads as 0 and cannot be told apart from an explicit
    // 0.
    @XmlElement(name = "BIT-LENGTH")
    protected long bitlength;
    // Written as hex text; HexBinaryAdapter turns "FF00" into the two bytes 0xFF, 0x00 and back.
    @XmlElement(name = "BIT-MASK", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] bitmask;
    @XmlAttribute(name = "CONDENSED")
    protected Boolean condensed;

    /**
     * Gets the value of the bitlength property.
     * 
     */
    public long getBITLENGTH() {
        return bitlength;
    }

    /**
     * Sets the value of the bitlength property.
     * 
     */
    public void setBITLENGTH(long value) {
        this.bitlength = value;
    }

    /**
     * Gets the value of the bitmask property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getBITMASK() {
        return bitmask;
    }

    /**
     * Sets the value of the bitmask property.
     * 
     * @param value allowed object is byte[]
     */
    public void setBITMASK(byte[] value) {
        // Stores the caller's array without copying, so later changes to that array show up here.
        this.bitmask = ((byte[]) value);
    }

    // An absent CONDENSED attribute is treated as false; setCONDENSED(null) restores that default.
    public boolean isCONDENSED() {
        if (condensed == null) {
            return false;
        } else {
            return condensed;
        }
    }

    /**
     * Sets the value of the condensed property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setCONDENSED(Boolean value) {
        this.condensed = value;
    }

}
