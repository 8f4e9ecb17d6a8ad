/*
 * Binds one PROTOCOL element to a Java object through JAXB field access. To what HIERARCHYELEMENT
 * already maps, it adds a required link, an optional reference and optional parent references, and
 * JAXB writes the inherited elements first, then these three in propOrder.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROTOCOL", propOrder = {
    "comparamspecref",
    "protstacksnref",
    "parentrefs"
})
public class PROTOCOL
    extends HIERARCHYELEMENT
{

    // required only shapes the schema; without schema validation, a missing COMPARAM-SUBSET-REF
    // leaves this field null.
    @XmlElement(name = "COMPARAM-SPEC-REF", required = true)
    protected ODXLINK comparamspecref;
    @XmlElement(name = "PROT-STACK-SNREF")
    protected SNREF protstacksnref;
    @XmlElement(name = "PARENT-REFS")
    protected PARENTREFS parentrefs;

    public ODXLINK getCOMPARAMSPECREF() {
        return comparamspecref;
    }

    public void setCOMPARAMSPECREF(ODXLINK value) {
        this.comparamspecref = value;
    }

    public SNREF getPROTSTACKSNREF() {
        return protstacksnref;
    }

    public void setPROTSTACKSNREF(SNREF value) {
        this.protstacksnref = value;
    }

    public PARENTREFS getPARENTREFS() {
        return parentrefs;
    }

    public void setPARENTREFS(PARENTREFS value) {
        this.parentrefs = value;
    }

}
