package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SINGLE-ECU-JOB complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SINGLE-ECU-JOB", propOrder = {
    "progcodes",
    "inputparams",
    "outputparams",
    "negoutputparams"
})
public class SINGLEECUJOB
    extends DIAGCOMM
{

    @XmlElement(name = "PROG-CODES")
    protected PROGCODES progcodes;
    @XmlElement(name = "INPUT-PARAMS")
    protected INPUTPARAMS inputparams;
    @XmlElement(name = "OUTPUT-PARAMS")
    protected OUTPUTPARAMS outputparams;
    @XmlElement(name = "NEG-OUTPUT-PARAMS")
    protected NEGOUTPUTPARAMS negoutputparams;

    public PROGCODES getPROGCODES() {
        return progcodes;
    }

    public void setPROGCODES(PROGCODES value) {
        this.progcodes = value;
    }

    public INPUTPARAMS getINPUTPARAMS() {
        return inputparams;
    }

    public void setINPUTPARAMS(INPUTPARAMS value) {
        this.inputparams = value;
    }

    public OUTPUTPARAMS getOUTPUTPARAMS() {
        return outputparams;
    }

    public void setOUTPUTPARAMS(OUTPUTPARAMS value) {
        this.outputparams = value;
    }

    public NEGOUTPUTPARAMS getNEGOUTPUTPARAMS() {
        return negoutputparams;
    }

    public void setNEGOUTPUTPARAMS(NEGOUTPUTPARAMS value) {
        this.negoutputparams = value;
    }

}
