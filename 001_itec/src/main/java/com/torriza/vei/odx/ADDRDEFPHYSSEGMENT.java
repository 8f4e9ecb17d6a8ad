package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ADDRDEF-PHYS-SEGMENT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ADDRDEF-PHYS-SEGMENT", propOrder = {
    "endaddress"
})
public class ADDRDEFPHYSSEGMENT
    extends PHYSSEGMENT
{

    // END-ADDRESS is carried as hex text in the XML; HexBinaryAdapter converts it to bytes on
    // reading and back to hex on writing.
    @XmlElement(name = "END-ADDRESS", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] endaddress;

    /**
     * Gets the value of the endaddress property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getENDADDRESS() {
        // The stored array is returned directly, so editing it changes this segment's end address.
        return endaddress;
    }

    /**
     * Sets the value of the endaddress property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setENDADDRESS(byte[] value) {
        // The caller's array is kept by reference; changing it later also changes the stored end
        // address.
        this.endaddress = ((byte[]) value);
    }

}
