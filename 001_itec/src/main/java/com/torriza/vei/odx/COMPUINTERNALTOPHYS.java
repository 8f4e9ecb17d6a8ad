package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-INTERNAL-TO-PHYS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-INTERNAL-TO-PHYS", propOrder = {"compuscales", "progcode", "compudefaultvalue"})
public class COMPUINTERNALTOPHYS {
    // Element order differs from COMPU-PHYS-TO-INTERNAL, where PROG-CODE comes first; the
    // propOrder list must match the schema order.
    @XmlElement(name = "COMPU-SCALES")
    protected COMPUSCALES compuscales;
    // COMPU-SCALES and PROG-CODE are alternative ways to convert; both fields may be null or set,
    // since no check is made.
    @XmlElement(name = "PROG-CODE")
    protected PROGCODE progcode;
    // Null when the document gives no default.
    @XmlElement(name = "COMPU-DEFAULT-VALUE")
    protected COMPUDEFAULTVALUE compudefaultvalue;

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
