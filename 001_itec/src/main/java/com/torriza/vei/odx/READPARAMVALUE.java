/*
 * Holds one READ-PARAM-VALUE element: a constant value kept as unparsed text, a required SEMANTIC
 * attribute and two optional ways of naming a parameter, all bound by JAXB straight to the fields.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "READ-PARAM-VALUE", propOrder = {
    "physconstantvalue",
    "inparamifsnref",
    "inparamifsnpathref"
})
public class READPARAMVALUE {

    @XmlElement(name = "PHYS-CONSTANT-VALUE", required = true)
    protected String physconstantvalue;
    // This and the path form below are independent optional fields, and nothing here stops both,
    // or neither, being set, so readers should check each for null.
    @XmlElement(name = "IN-PARAM-IF-SNREF")
    protected SNREF inparamifsnref;
    @XmlElement(name = "IN-PARAM-IF-SNPATHREF")
    protected SNPATHREF inparamifsnpathref;
    // An attribute rather than an element, so it sits outside propOrder.
    @XmlAttribute(name = "SEMANTIC", required = true)
    protected String semantic;

    public String getPHYSCONSTANTVALUE() {
        return physconstantvalue;
    }

    public void setPHYSCONSTANTVALUE(String value) {
        this.physconstantvalue = value;
    }

    public SNREF getINPARAMIFSNREF() {
        return inparamifsnref;
    }

    public void setINPARAMIFSNREF(SNREF value) {
        this.inparamifsnref = value;
    }

    public SNPATHREF getINPARAMIFSNPATHREF() {
        return inparamifsnpathref;
    }

    public void setINPARAMIFSNPATHREF(SNPATHREF value) {
        this.inparamifsnpathref = value;
    }

    public String getSEMANTIC() {
        return semantic;
    }

    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

}
