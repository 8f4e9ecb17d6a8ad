package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-DEFAULT-VALUE complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-DEFAULT-VALUE", propOrder = {"v", "vt", "compuinversevalue"})
public class COMPUDEFAULTVALUE {
    // V or VT supplies the fallback value, and COMPU-INVERSE-VALUE the value for the opposite
    // direction; each may be null.
    @XmlElement(name = "V")
    protected V v;
    @XmlElement(name = "VT")
    protected VT vt;
    // Null when the document gives no inverse value.
    @XmlElement(name = "COMPU-INVERSE-VALUE")
    protected COMPUINVERSEVALUE compuinversevalue;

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

    /**
     * Gets the value of the compuinversevalue property.
     *
     * @return possible object is
     * {@link COMPUINVERSEVALUE }
     */
    public COMPUINVERSEVALUE getCOMPUINVERSEVALUE() {
        return compuinversevalue;
    }

    /**
     * Sets the value of the compuinversevalue property.
     *
     * @param value allowed object is
     *              {@link COMPUINVERSEVALUE }
     */
    public void setCOMPUINVERSEVALUE(COMPUINVERSEVALUE value) {
        this.compuinversevalue = value;
    }

}
