package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BASIC-STRUCTURE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BASIC-STRUCTURE", propOrder = {
    "bytesize",
    "params"
})
@XmlSeeAlso({
    // These are the concrete subclasses JAXB binds through this abstract base.
    ENVDATA.class,
    STRUCTURE.class
})
public abstract class BASICSTRUCTURE
    extends COMPLEXDOP
{

    // BYTE-SIZE is unsignedInt, so it is held in a Long; null means the element was absent.
    @XmlElement(name = "BYTE-SIZE")
    @XmlSchemaType(name = "unsignedInt")
    protected Long bytesize;
    // Optional element; the field is null when no PARAMS element is present.
    @XmlElement(name = "PARAMS")
    protected PARAMS params;

    /**
     * Gets the value of the bytesize property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBYTESIZE() {
        return bytesize;
    }

    /**
     * Sets the value of the bytesize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBYTESIZE(Long value) {
        this.bytesize = value;
    }

    /**
     * Gets the value of the params property.
     * 
     * @return
     *     possible object is
     *     {@link PARAMS }
     *     
     */
    public PARAMS getPARAMS() {
        return params;
    }

    /**
     * Sets the value of the params property.
     * 
     * @param value
     *     allowed object is
     *     {@link PARAMS }
     *     
     */
    public void setPARAMS(PARAMS value) {
        this.params = value;
    }

}
