package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for POSITIONABLE-PARAM complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="POSITIONABLE-PARAM">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.asam.net/xml}PARAM">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.asam.net/xml}BYTE-POSITION" minOccurs="0"/>
 *         &lt;element ref="{http://www.asam.net/xml}BIT-POSITION" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POSITIONABLE-PARAM", propOrder = {
    "byteposition",
    "bitposition"
})
@XmlSeeAlso({
    // Every concrete parameter type must be listed here to be reachable through PARAM and
    // POSITIONABLEPARAM.
    VALUE.class,
    TABLESTRUCT.class,
    LENGTHKEY.class,
    NRCCONST.class,
    RESERVED.class,
    SYSTEM.class,
    MATCHINGREQUESTPARAM.class,
    CODEDCONST.class,
    TABLEKEY.class,
    DYNAMIC.class,
    TABLEENTRY.class,
    PHYSCONST.class
})
public abstract class POSITIONABLEPARAM
    extends PARAM
{

    // The schema type is unsignedInt, so a Long is used to hold the full range 0 to 4294967295,
    // which exceeds int.
    @XmlElement(name = "BYTE-POSITION")
    @XmlSchemaType(name = "unsignedInt")
    protected Long byteposition;
    // Both positions are nullable; null means the element was absent, which is distinct from
    // position 0.
    @XmlElement(name = "BIT-POSITION")
    protected Long bitposition;

    /**
     * Gets the value of the byteposition property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBYTEPOSITION() {
        return byteposition;
    }

    /**
     * Sets the value of the byteposition property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBYTEPOSITION(Long value) {
        this.byteposition = value;
    }

    /**
     * Gets the value of the bitposition property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBITPOSITION() {
        return bitposition;
    }

    /**
     * Sets the value of the bitposition property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBITPOSITION(Long value) {
        this.bitposition = value;
    }

}
