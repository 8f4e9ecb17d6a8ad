/*
 * Pairs a required XDOC child with an optional DESC, written in that order through JAXB field
 * binding.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RELATED-DOC", propOrder = {
    "xdoc",
    "desc"
})
public class RELATEDDOC {

    @XmlElement(name = "XDOC", required = true)
    protected XDOC xdoc;
    // Null when the document gives no DESC, so callers must not assume a description exists.
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;

    public XDOC getXDOC() {
        return xdoc;
    }

    public void setXDOC(XDOC value) {
        this.xdoc = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

}
