/*
 * Reference to another object, carried entirely in attributes: a required ID-REF plus an optional
 * document reference, document type and revision.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ODXLINK")
public class ODXLINK {

    /**
     * This is a plain String, not an XmlIDREF, so JAXB stores the text as is and does not resolve
     * it or check it against XmlID values.
     */
    @XmlAttribute(name = "ID-REF", required = true)
    protected String idref;
    @XmlAttribute(name = "DOCREF")
    protected String docref;
    @XmlAttribute(name = "DOCTYPE")
    protected DOCTYPE doctype;
    @XmlAttribute(name = "REVISION")
    protected String revision;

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
