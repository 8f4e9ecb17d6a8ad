package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPONENT-CONNECTOR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPONENT-CONNECTOR", propOrder = {"ecuvariantrefs", "basevariantref", "diagobjectconnector", "diagobjectconnectorref"})
public class COMPONENTCONNECTOR {
    // ECU-VARIANT-REFS and BASE-VARIANT-REF are both optional, and nothing here enforces that
    // exactly one is set.
    @XmlElement(name = "ECU-VARIANT-REFS")
    protected ECUVARIANTREFS ecuvariantrefs;
    @XmlElement(name = "BASE-VARIANT-REF")
    protected ODXLINK basevariantref;
    // Holds either an inline DIAG-OBJECT-CONNECTOR or a link to one; both fields may be set or
    // null, since no check is made.
    @XmlElement(name = "DIAG-OBJECT-CONNECTOR")
    protected DIAGOBJECTCONNECTOR diagobjectconnector;
    // Link only; it is not resolved at unmarshal time.
    @XmlElement(name = "DIAG-OBJECT-CONNECTOR-REF")
    protected ODXLINK diagobjectconnectorref;

    /**
     * Gets the value of the ecuvariantrefs property.
     *
     * @return possible object is
     * {@link ECUVARIANTREFS }
     */
    public ECUVARIANTREFS getECUVARIANTREFS() {
        return ecuvariantrefs;
    }

    /**
     * Sets the value of the ecuvariantrefs property.
     *
     * @param value allowed object is
     *              {@link ECUVARIANTREFS }
     */
    public void setECUVARIANTREFS(ECUVARIANTREFS value) {
        this.ecuvariantrefs = value;
    }

    /**
     * Gets the value of the basevariantref property.
     *
     * @return possible object is
     * {@link ODXLINK }
     */
    public ODXLINK getBASEVARIANTREF() {
        return basevariantref;
    }

    /**
     * Sets the value of the basevariantref property.
     *
     * @param value allowed object is
     *              {@link ODXLINK }
     */
    public void setBASEVARIANTREF(ODXLINK value) {
        this.basevariantref = value;
    }

    /**
     * Gets the value of the diagobjectconnector property.
     *
     * @return possible object is
     * {@link DIAGOBJECTCONNECTOR }
     */
    public DIAGOBJECTCONNECTOR getDIAGOBJECTCONNECTOR() {
        return diagobjectconnector;
    }

    /**
     * Sets the value of the diagobjectconnector property.
     *
     * @param value allowed object is
     *              {@link DIAGOBJECTCONNECTOR }
     */
    public void setDIAGOBJECTCONNECTOR(DIAGOBJECTCONNECTOR value) {
        this.diagobjectconnector = value;
    }

    /**
     * Gets the value of the diagobjectconnectorref property.
     *
     * @return possible object is
     * {@link ODXLINK }
     */
    public ODXLINK getDIAGOBJECTCONNECTORREF() {
        return diagobjectconnectorref;
    }

    /**
     * Sets the value of the diagobjectconnectorref property.
     *
     * @param value allowed object is
     *              {@link ODXLINK }
     */
    public void setDIAGOBJECTCONNECTORREF(ODXLINK value) {
        this.diagobjectconnectorref = value;
    }

}
