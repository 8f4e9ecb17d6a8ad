/*
 * Groups four optional security-related child elements of one SECURITY element, each bound by JAXB
 * to its own field and written in the propOrder sequence.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SECURITY", propOrder = {
    "securitymethod",
    "fwsignature",
    "fwchecksum",
    "validityfor"
})
public class SECURITY {

    // Every child is optional, so an empty SECURITY element yields an object whose four fields are
    // all null, and callers must test each before use.
    @XmlElement(name = "SECURITY-METHOD")
    protected SECURITYMETHOD securitymethod;
    @XmlElement(name = "FW-SIGNATURE")
    protected FWSIGNATURE fwsignature;
    @XmlElement(name = "FW-CHECKSUM")
    protected FWCHECKSUM fwchecksum;
    // Last in propOrder, so it is written after the checksum.
    @XmlElement(name = "VALIDITY-FOR")
    protected VALIDITYFOR validityfor;

    public SECURITYMETHOD getSECURITYMETHOD() {
        return securitymethod;
    }

    public void setSECURITYMETHOD(SECURITYMETHOD value) {
        this.securitymethod = value;
    }

    public FWSIGNATURE getFWSIGNATURE() {
        return fwsignature;
    }

    public void setFWSIGNATURE(FWSIGNATURE value) {
        this.fwsignature = value;
    }

    public FWCHECKSUM getFWCHECKSUM() {
        return fwchecksum;
    }

    public void setFWCHECKSUM(FWCHECKSUM value) {
        this.fwchecksum = value;
    }

    public VALIDITYFOR getVALIDITYFOR() {
        return validityfor;
    }

    public void setVALIDITYFOR(VALIDITYFOR value) {
        this.validityfor = value;
    }

}
