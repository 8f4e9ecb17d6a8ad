package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ADDRDEF-FILTER complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ADDRDEF-FILTER", propOrder = {
    "filterend"
})
public class ADDRDEFFILTER
    extends FILTER
{

    // FILTER-END is carried as text in the XML; HexBinaryAdapter turns that hex text into these
    // bytes when reading and back into hex when writing.
    @XmlElement(name = "FILTER-END", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] filterend;

    /**
     * Gets the value of the filterend property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getFILTEREND() {
        // The array itself is handed out with no copy, so any change the caller makes to its bytes
        // shows up in this object.
        return filterend;
    }

    /**
     * Sets the value of the filterend property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setFILTEREND(byte[] value) {
        // The cast has no effect, and the caller's array is stored as given, so it stays shared
        // with the caller.
        this.filterend = ((byte[]) value);
    }

}
