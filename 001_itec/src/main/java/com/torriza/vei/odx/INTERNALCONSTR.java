/*
 * Holds a lower limit, an upper limit and scale constraints for an INTERNAL-CONSTR XML element
 * through JAXB. JAXB binds the three fields directly and writes them in the order given in
 * propOrder.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INTERNAL-CONSTR", propOrder = {
    "lowerlimit",
    "upperlimit",
    "scaleconstrs"
})
public class INTERNALCONSTR {

    // Either limit is null when its element is absent. A LIMIT that exists but has no
    // INTERVAL-TYPE attribute still reports CLOSED from its getter.
    @XmlElement(name = "LOWER-LIMIT")
    protected LIMIT lowerlimit;
    @XmlElement(name = "UPPER-LIMIT")
    protected LIMIT upperlimit;
    @XmlElement(name = "SCALE-CONSTRS")
    protected SCALECONSTRS scaleconstrs;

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

    public SCALECONSTRS getSCALECONSTRS() {
        return scaleconstrs;
    }

    public void setSCALECONSTRS(SCALECONSTRS value) {
        this.scaleconstrs = value;
    }

}
