package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field binding: the getters and setters are bypassed during unmarshalling, and the output follows
 * propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SWITCH-KEY", propOrder = {
    "byteposition",
    "bitposition",
    "dataobjectpropref"
})
public class SWITCHKEY {

    // A primitive long, so a missing BYTE-POSITION reads as 0 and cannot be told apart from an
    // explicit 0.
    @XmlElement(name = "BYTE-POSITION")
    @XmlSchemaType(name = "unsignedInt")
    protected long byteposition;
    // A boxed Long, so null means the bit position was not given at all.
    @XmlElement(name = "BIT-POSITION")
    protected Long bitposition;
    // Required link to a data object property. It stays null if the element is absent.
    @XmlElement(name = "DATA-OBJECT-PROP-REF", required = true)
    protected ODXLINK dataobjectpropref;

    /**
     * Gets the value of the byteposition property.
     *
     */
    public long getBYTEPOSITION() {
        // Returns 0 both when the position was 0 and when it was not present.
        return byteposition;
    }

    /**
     * Sets the value of the byteposition property.
     *
     */
    public void setBYTEPOSITION(long value) {
        this.byteposition = value;
    }

    /**
     * Gets the value of the bitposition property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getBITPOSITION() {
        // Returns null when BIT-POSITION was omitted, so check before unboxing.
        return bitposition;
    }

    /**
     * Sets the value of the bitposition property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setBITPOSITION(Long value) {
        this.bitposition = value;
    }

    /**
     * Gets the value of the dataobjectpropref property.
     *
     * @return possible object is {@link ODXLINK }
     *
     */
    public ODXLINK getDATAOBJECTPROPREF() {
        return dataobjectpropref;
    }

    /**
     * Sets the value of the dataobjectpropref property.
     *
     * @param value allowed object is {@link ODXLINK }
     *
     */
    public void setDATAOBJECTPROPREF(ODXLINK value) {
        this.dataobjectpropref = value;
    }

}
