package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATE-TRANSITION-REF complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATE-TRANSITION-REF", propOrder = {
    "value",
    "inparamifsnref",
    "inparamifsnpathref"
})
public class STATETRANSITIONREF {

    // All three child elements are optional, so any of them may be null after unmarshal.
    @XmlElement(name = "VALUE")
    protected String value;
    @XmlElement(name = "IN-PARAM-IF-SNREF")
    protected SNREF inparamifsnref;
    @XmlElement(name = "IN-PARAM-IF-SNPATHREF")
    protected SNPATHREF inparamifsnpathref;
    // Kept as a plain String, not an XmlIDREF, so JAXB does not link it to the object carrying
    // that ID.
    @XmlAttribute(name = "ID-REF", required = true)
    protected String idref;
    // DOCREF, DOCTYPE and REVISION are optional attributes and remain null when absent.
    @XmlAttribute(name = "DOCREF")
    protected String docref;
    // An attribute value outside the DOCTYPE enum is not accepted as a valid constant.
    @XmlAttribute(name = "DOCTYPE")
    protected DOCTYPE doctype;
    @XmlAttribute(name = "REVISION")
    protected String revision;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     */
    public String getVALUE() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setVALUE(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the inparamifsnref property.
     * 
     * @return possible object is {@link SNREF }
     */
    public SNREF getINPARAMIFSNREF() {
        return inparamifsnref;
    }

    /**
     * Sets the value of the inparamifsnref property.
     * 
     * @param value allowed object is {@link SNREF }
     */
    public void setINPARAMIFSNREF(SNREF value) {
        this.inparamifsnref = value;
    }

    /**
     * Gets the value of the inparamifsnpathref property.
     * 
     * @return possible object is {@link SNPATHREF }
     */
    public SNPATHREF getINPARAMIFSNPATHREF() {
        return inparamifsnpathref;
    }

    /**
     * Sets the value of the inparamifsnpathref property.
     * 
     * @param value allowed object is {@link SNPATHREF }
     */
    public void setINPARAMIFSNPATHREF(SNPATHREF value) {
        this.inparamifsnpathref = value;
    }

    /**
     * Gets the value of the idref property.
     * 
     * @return possible object is {@link String }
     */
    public String getIDREF() {
        return idref;
    }

    /**
     * Sets the value of the idref property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setIDREF(String value) {
        this.idref = value;
    }

    /**
     * Gets the value of the docref property.
     * 
     * @return possible object is {@link String }
     */
    public String getDOCREF() {
        return docref;
    }

    /**
     * Sets the value of the docref property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setDOCREF(String value) {
        this.docref = value;
    }

    /**
     * Gets the value of the doctype property.
     * 
     * @return possible object is {@link DOCTYPE }
     */
    public DOCTYPE getDOCTYPE() {
        return doctype;
    }

    /**
     * Sets the value of the doctype property.
     * 
     * @param value allowed object is {@link DOCTYPE }
     */
    public void setDOCTYPE(DOCTYPE value) {
        this.doctype = value;
    }

    /**
     * Gets the value of the revision property.
     * 
     * @return possible object is {@link String }
     */
    public String getREVISION() {
        return revision;
    }

    /**
     * Sets the value of the revision property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setREVISION(String value) {
        this.revision = value;
    }

}
