/*
 * Binds a LINK-COMPARAM-REF element. It holds a required ID-REF, optional DOCREF, DOCTYPE and
 * REVISION attributes, and optional simple value, complex value and description elements. Fields
 * are bound directly, and the child elements are written in the order simple value, complex value,
 * description. The two value fields are independent, and no check here keeps only one of them set.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LINK-COMPARAM-REF", propOrder = {
    "simplevalue",
    "complexvalue",
    "desc"
})
public class LINKCOMPARAMREF {

    @XmlElement(name = "SIMPLE-VALUE")
    protected SIMPLEVALUE simplevalue;
    @XmlElement(name = "COMPLEX-VALUE")
    protected COMPLEXVALUE complexvalue;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // ID-REF is a plain String rather than an XmlIDREF, so JAXB keeps it as text and resolves
    // nothing. Its required flag shapes a generated schema only; without schema validation, a
    // missing attribute leaves this field null.
    @XmlAttribute(name = "ID-REF", required = true)
    protected String idref;
    // DOCREF, DOCTYPE and REVISION are each optional and stay null when their attribute is absent.
    // Setters accept null and do no checking.
    @XmlAttribute(name = "DOCREF")
    protected String docref;
    @XmlAttribute(name = "DOCTYPE")
    protected DOCTYPE doctype;
    @XmlAttribute(name = "REVISION")
    protected String revision;

    public SIMPLEVALUE getSIMPLEVALUE() {
        return simplevalue;
    }

    public void setSIMPLEVALUE(SIMPLEVALUE value) {
        this.simplevalue = value;
    }

    public COMPLEXVALUE getCOMPLEXVALUE() {
        return complexvalue;
    }

    public void setCOMPLEXVALUE(COMPLEXVALUE value) {
        this.complexvalue = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public String getIDREF() {
        return idref;
    }

    public void setIDREF(String value) {
        this.idref = value;
    }

    public String getDOCREF() {
        return docref;
    }

    public void setDOCREF(String value) {
        this.docref = value;
    }

    public DOCTYPE getDOCTYPE() {
        return doctype;
    }

    public void setDOCTYPE(DOCTYPE value) {
        this.doctype = value;
    }

    public String getREVISION() {
        return revision;
    }

    public void setREVISION(String value) {
        this.revision = value;
    }

}
