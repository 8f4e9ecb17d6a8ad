package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-METHOD complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-METHOD", propOrder = {"category", "compuinternaltophys", "compuphystointernal"})
public class COMPUMETHOD {
    // Required by the schema; an unknown enum value unmarshals to null, so null is possible even
    // with the element present.
    @XmlElement(name = "CATEGORY", required = true)
    protected COMPUCATEGORY category;
    // Each direction is optional; a null field means no conversion is given for that direction.
    @XmlElement(name = "COMPU-INTERNAL-TO-PHYS")
    protected COMPUINTERNALTOPHYS compuinternaltophys;
    @XmlElement(name = "COMPU-PHYS-TO-INTERNAL")
    protected COMPUPHYSTOINTERNAL compuphystointernal;

    /**
     * Gets the value of the category property.
     *
     * @return possible object is
     * {@link COMPUCATEGORY }
     */
    public COMPUCATEGORY getCATEGORY() {
        return category;
    }

    /**
     * Sets the value of the category property.
     *
     * @param value allowed object is
     *              {@link COMPUCATEGORY }
     */
    public void setCATEGORY(COMPUCATEGORY value) {
        this.category = value;
    }

    /**
     * Gets the value of the compuinternaltophys property.
     *
     * @return possible object is
     * {@link COMPUINTERNALTOPHYS }
     */
    public COMPUINTERNALTOPHYS getCOMPUINTERNALTOPHYS() {
        return compuinternaltophys;
    }

    /**
     * Sets the value of the compuinternaltophys property.
     *
     * @param value allowed object is
     *              {@link COMPUINTERNALTOPHYS }
     */
    public void setCOMPUINTERNALTOPHYS(COMPUINTERNALTOPHYS value) {
        this.compuinternaltophys = value;
    }

    /**
     * Gets the value of the compuphystointernal property.
     *
     * @return possible object is
     * {@link COMPUPHYSTOINTERNAL }
     */
    public COMPUPHYSTOINTERNAL getCOMPUPHYSTOINTERNAL() {
        return compuphystointernal;
    }

    /**
     * Sets the value of the compuphystointernal property.
     *
     * @param value allowed object is
     *              {@link COMPUPHYSTOINTERNAL }
     */
    public void setCOMPUPHYSTOINTERNAL(COMPUPHYSTOINTERNAL value) {
        this.compuphystointernal = value;
    }

}
