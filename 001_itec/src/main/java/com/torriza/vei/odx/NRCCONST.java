/*
 * Positionable parameter that pairs a required CODED-VALUES element with a required
 * DIAG-CODED-TYPE, written in that order.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NRC-CONST", propOrder = {
    "codedvalues",
    "diagcodedtype"
})
public class NRCCONST
    extends POSITIONABLEPARAM
{

    @XmlElement(name = "CODED-VALUES", required = true)
    protected CODEDVALUES codedvalues;
    // Declared as the base DIAGCODEDTYPE, so a subclass such as MINMAXLENGTHTYPE can be stored
    // here, provided the JAXB context knows that subclass.
    @XmlElement(name = "DIAG-CODED-TYPE", required = true)
    protected DIAGCODEDTYPE diagcodedtype;

    public CODEDVALUES getCODEDVALUES() {
        return codedvalues;
    }

    public void setCODEDVALUES(CODEDVALUES value) {
        this.codedvalues = value;
    }

    public DIAGCODEDTYPE getDIAGCODEDTYPE() {
        return diagcodedtype;
    }

    public void setDIAGCODEDTYPE(DIAGCODEDTYPE value) {
        this.diagcodedtype = value;
    }

}
