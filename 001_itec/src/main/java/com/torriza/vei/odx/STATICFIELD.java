package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATIC-FIELD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATIC-FIELD", propOrder = {
    "fixednumberofitems",
    "itembytesize"
})
public class STATICFIELD
        extends FIELD {

    // Primitive long holding an unsignedInt, so values up to 4294967295 fit; an absent element
    // reads as 0.
    @XmlElement(name = "FIXED-NUMBER-OF-ITEMS")
    @XmlSchemaType(name = "unsignedInt")
    protected long fixednumberofitems;
    // Primitive like the item count, so a missing ITEM-BYTE-SIZE reads as 0.
    @XmlElement(name = "ITEM-BYTE-SIZE")
    @XmlSchemaType(name = "unsignedInt")
    protected long itembytesize;

    /**
     * Gets the value of the fixednumberofitems property.
     * 
     */
    public long getFIXEDNUMBEROFITEMS() {
        return fixednumberofitems;
    }

    /**
     * Sets the value of the fixednumberofitems property.
     * 
     */
    public void setFIXEDNUMBEROFITEMS(long value) {
        this.fixednumberofitems = value;
    }

    /**
     * Gets the value of the itembytesize property.
     * 
     */
    public long getITEMBYTESIZE() {
        return itembytesize;
    }

    /**
     * Sets the value of the itembytesize property.
     * 
     */
    public void setITEMBYTESIZE(long value) {
        this.itembytesize = value;
    }

}
