package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPU-RATIONAL-COEFFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPU-RATIONAL-COEFFS", propOrder = {
    "compunumerator",
    "compudenominator"
})
public class COMPURATIONALCOEFFS {

    @XmlElement(name = "COMPU-NUMERATOR")
    protected COMPUNUMERATOR compunumerator;
    @XmlElement(name = "COMPU-DENOMINATOR")
    protected COMPUDENOMINATOR compudenominator;

    public COMPUNUMERATOR getCOMPUNUMERATOR() {
        return compunumerator;
    }

    public void setCOMPUNUMERATOR(COMPUNUMERATOR value) {
        this.compunumerator = value;
    }

    public COMPUDENOMINATOR getCOMPUDENOMINATOR() {
        return compudenominator;
    }

    public void setCOMPUDENOMINATOR(COMPUDENOMINATOR value) {
        this.compudenominator = value;
    }

}
