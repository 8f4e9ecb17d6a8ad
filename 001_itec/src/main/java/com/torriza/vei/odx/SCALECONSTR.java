package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SCALE-CONSTR complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SCALE-CONSTR", propOrder = {
    "shortlabel",
    "desc",
    "lowerlimit",
    "upperlimit"
})
public class SCALECONSTR {

    @XmlElement(name = "SHORT-LABEL")
    protected TEXT shortlabel;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "LOWER-LIMIT")
    protected LIMIT lowerlimit;
    @XmlElement(name = "UPPER-LIMIT")
    protected LIMIT upperlimit;
    @XmlAttribute(name = "VALIDITY", required = true)
    protected VALIDTYPE validity;

    public TEXT getSHORTLABEL() {
        return shortlabel;
    }

    public void setSHORTLABEL(TEXT value) {
        this.shortlabel = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public LIMIT getLOWERLIMIT() {
        return lowerlimit;
    }

    public void setLOWERLIMIT(LIMIT value) {
        this.lowerlimit = value;
    }

    public LIMIT getUPPERLIMIT() {
        return upperlimit;
    }

    public void setUPPERLIMIT(LIMIT value) {
        this.upperlimit = value;
    }

    public VALIDTYPE getVALIDITY() {
        return validity;
    }

    public void setVALIDITY(VALIDTYPE value) {
        this.validity = value;
    }

}
