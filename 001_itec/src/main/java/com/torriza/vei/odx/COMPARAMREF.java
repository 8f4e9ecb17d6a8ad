package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPARAM-REF complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAM-REF", propOrder = {"simplevalue", "complexvalue", "desc", "protocolsnref", "protstacksnref"})
public class COMPARAMREF {
    // Only one of SIMPLE-VALUE or COMPLEX-VALUE is usually expected, but nothing here stops both
    // or neither from being set.
    @XmlElement(name = "SIMPLE-VALUE")
    protected SIMPLEVALUE simplevalue;
    @XmlElement(name = "COMPLEX-VALUE")
    protected COMPLEXVALUE complexvalue;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Both SNREF fields refer by short name rather than by ID, so renaming a target breaks the
    // reference without any unmarshal error.
    @XmlElement(name = "PROTOCOL-SNREF")
    protected SNREF protocolsnref;
    @XmlElement(name = "PROT-STACK-SNREF")
    protected SNREF protstacksnref;
    // Required target ID; this is a plain string, not an XmlIDREF, so JAXB does not resolve or
    // check it.
    @XmlAttribute(name = "ID-REF", required = true)
    protected String idref;
    // DOCREF, DOCTYPE and REVISION qualify ID-REF when the target sits in another document; all
    // three are null when absent.
    @XmlAttribute(name = "DOCREF")
    protected String docref;
    // Unmarshalled as an enum, so an unknown value becomes null rather than raising an error.
    @XmlAttribute(name = "DOCTYPE")
    protected DOCTYPE doctype;
    @XmlAttribute(name = "REVISION")
    protected String revision;

    /**
     * Gets the value of the simplevalue property.
     *
     * @return possible object is
     * {@link SIMPLEVALUE }
     */
    public SIMPLEVALUE getSIMPLEVALUE() {
        return simplevalue;
    }

    /**
     * Sets the value of the simplevalue property.
     *
     * @param value allowed object is
     *              {@link SIMPLEVALUE }
     */
    public void setSIMPLEVALUE(SIMPLEVALUE value) {
        this.simplevalue = value;
    }

    /**
     * Gets the value of the complexvalue property.
     *
     * @return possible object is
     * {@link COMPLEXVALUE }
     */
    public COMPLEXVALUE getCOMPLEXVALUE() {
        return complexvalue;
    }

    /**
     * Sets the value of the complexvalue property.
     *
     * @param value allowed object is
     *              {@link COMPLEXVALUE }
     */
    public void setCOMPLEXVALUE(COMPLEXVALUE value) {
        this.complexvalue = value;
    }

    /**
     * Gets the value of the desc property.
     *
     * @return possible object is
     * {@link DESCRIPTION }
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     *
     * @param value allowed object is
     *              {@link DESCRIPTION }
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the protocolsnref property.
     *
     * @return possible object is
     * {@link SNREF }
     */
    public SNREF getPROTOCOLSNREF() {
        return protocolsnref;
    }

    /**
     * Sets the value of the protocolsnref property.
     *
     * @param value allowed object is
     *              {@link SNREF }
     */
    public void setPROTOCOLSNREF(SNREF value) {
        this.protocolsnref = value;
    }

    /**
     * Gets the value of the protstacksnref property.
     *
     * @return possible object is
     * {@link SNREF }
     */
    public SNREF getPROTSTACKSNREF() {
        return protstacksnref;
    }

    /**
     * Sets the value of the protstacksnref property.
     *
     * @param value allowed object is
     *              {@link SNREF }
     */
    public void setPROTSTACKSNREF(SNREF value) {
        this.protstacksnref = value;
    }

    /**
     * Gets the value of the idref property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIDREF() {
        return idref;
    }

    /**
     * Sets the value of the idref property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIDREF(String value) {
        this.idref = value;
    }

    /**
     * Gets the value of the docref property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDOCREF() {
        return docref;
    }

    /**
     * Sets the value of the docref property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDOCREF(String value) {
        this.docref = value;
    }

    /**
     * Gets the value of the doctype property.
     *
     * @return possible object is
     * {@link DOCTYPE }
     */
    public DOCTYPE getDOCTYPE() {
        return doctype;
    }

    /**
     * Sets the value of the doctype property.
     *
     * @param value allowed object is
     *              {@link DOCTYPE }
     */
    public void setDOCTYPE(DOCTYPE value) {
        this.doctype = value;
    }

    /**
     * Gets the value of the revision property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getREVISION() {
        return revision;
    }

    /**
     * Sets the value of the revision property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setREVISION(String value) {
        this.revision = value;
    }

}
