/*
 * Binds a RELATED-DIAG-COMM-REF element, whose only child element is the RELATION-TYPE text and
 * whose target and document details are attributes.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RELATED-DIAG-COMM-REF", propOrder = {
    "relationtype"
})
public class RELATEDDIAGCOMMREF {

    // Stored verbatim; no set of allowed relation types is checked here.
    @XmlElement(name = "RELATION-TYPE", required = true)
    protected String relationtype;
    // Kept as a plain string, not an XmlIDREF, so JAXB does not resolve it to an object and a
    // caller must look up the target by this value itself.
    @XmlAttribute(name = "ID-REF", required = true)
    protected String idref;
    // DOCREF, DOCTYPE and REVISION are optional and stay null when absent.
    @XmlAttribute(name = "DOCREF")
    protected String docref;
    @XmlAttribute(name = "DOCTYPE")
    protected DOCTYPE doctype;
    @XmlAttribute(name = "REVISION")
    protected String revision;

    public String getRELATIONTYPE() {
        return relationtype;
    }

    public void setRELATIONTYPE(String value) {
        this.relationtype = value;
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
