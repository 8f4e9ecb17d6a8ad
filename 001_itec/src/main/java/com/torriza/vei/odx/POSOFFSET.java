package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for POS-OFFSET complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="POS-OFFSET">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.asam.net/xml}TARGET-ADDR-OFFSET">
 *       &lt;sequence>
 *         &lt;element name="POSITIVE-OFFSET" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS-OFFSET", propOrder = {
    "positiveoffset"
})
public class POSOFFSET
    extends TARGETADDROFFSET
{

    // Carried as hex text in XML and bytes in Java; "0A1F" becomes {0x0A, 0x1F}.
    @XmlElement(name = "POSITIVE-OFFSET", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] positiveoffset;

    /**
     * Gets the value of the positiveoffset property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getPOSITIVEOFFSET() {
        // Returns the stored array itself, not a copy; changes by the caller alter this object.
        return positiveoffset;
    }

    /**
     * Sets the value of the positiveoffset property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setPOSITIVEOFFSET(byte[] value) {
        // Stores the caller's array reference without copying it; the cast has no effect.
        this.positiveoffset = ((byte[]) value);
    }

}
