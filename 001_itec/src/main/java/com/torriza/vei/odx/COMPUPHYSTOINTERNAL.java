package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-PHYS-TO-INTERNAL complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-PHYS-TO-INTERNAL", propOrder = {"progcode", "compuscales", "compudefaultvalue"})
public class COMPUPHYSTOINTERNAL {
    // PROG-CODE comes before COMPU-SCALES here, the reverse of COMPU-INTERNAL-TO-PHYS; keep
    // propOrder matching the schema.
    @XmlElement(name = "PROG-CODE")
    protected PROGCODE progcode;
    // Both children are optional and may be null together.
    @XmlElement(name = "COMPU-SCALES")
    protected COMPUSCALES compuscales;
    // Null when no default is given.
    @XmlElement(name = "COMPU-DEFAULT-VALUE")
    protected COMPUDEFAULTVALUE compudefaultvalue;

    /**
     * Gets the value of the progcode property.
     *
     * @return possible object is
     * {@link PROGCODE }
     */
    public PROGCODE getPROGCODE() {
        return progcode;
    }

    /**
     * Sets the value of the progcode property.
     *
     * @param value allowed object is
     *              {@link PROGCODE }
     */
    public void setPROGCODE(PROGCODE value) {
        this.progcode = value;
    }

    /**
     * Gets the value of the compuscales property.
     *
     * @return possible object is
     * {@link COMPUSCALES }
     */
    public COMPUSCALES getCOMPUSCALES() {
        return compuscales;
    }

    /**
     * Sets the value of the compuscales property.
     *
     * @param value allowed object is
     *              {@link COMPUSCALES }
     */
    public void setCOMPUSCALES(COMPUSCALES value) {
        this.compuscales = value;
    }

    /**
     * Gets the value of the compudefaultvalue property.
     *
     * @return possible object is
     * {@link COMPUDEFAULTVALUE }
     */
    public COMPUDEFAULTVALUE getCOMPUDEFAULTVALUE() {
        return compudefaultvalue;
    }

    /**
     * Sets the value of the compudefaultvalue property.
     *
     * @param value allowed object is
     *              {@link COMPUDEFAULTVALUE }
     */
    public void setCOMPUDEFAULTVALUE(COMPUDEFAULTVALUE value) {
        this.compudefaultvalue = value;
    }

}
