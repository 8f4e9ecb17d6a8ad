package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-INVERSE-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-INVERSE-VALUE", propOrder = {"v", "vt"})
public class COMPUINVERSEVALUE {
    // Same shape as COMPU-CONST; V and VT may both be null.
    @XmlElement(name = "V")
    protected V v;
    @XmlElement(name = "VT")
    protected VT vt;

    /**
     * Gets the value of the v property.
     *
     * @return possible object is
     * {@link V }
     */
    public V getV() {
        return v;
    }

    /**
     * Sets the value of the v property.
     *
     * @param value allowed object is
     *              {@link V }
     */
    public void setV(V value) {
        this.v = value;
    }

    /**
     * Gets the value of the vt property.
     *
     * @return possible object is
     * {@link VT }
     */
    public VT getVT() {
        return vt;
    }

    /**
     * Sets the value of the vt property.
     *
     * @param value allowed object is
     *              {@link VT }
     */
    public void setVT(VT value) {
        this.vt = value;
    }

}
