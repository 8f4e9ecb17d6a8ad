/*
 * Named output parameter that links to a data object through DOP-BASE-REF. Unlike NEGOUTPUTPARAM,
 * it also carries ID, OID and SEMANTIC attributes, so it can itself be the target of an ID
 * reference. JAXB binds the fields directly, writing the four elements in propOrder sequence and
 * the attributes on the element tag.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OUTPUT-PARAM", propOrder = {
    "shortname",
    "longname",
    "desc",
    "dopbaseref"
})
public class OUTPUTPARAM {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "DOP-BASE-REF", required = true)
    protected ODXLINK dopbaseref;
    // CollapsedStringAdapter normalises whitespace in the ID, and XmlID registers it as this
    // object's key within the document. Two objects with the same ID in one document collide on
    // that key.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "OID")
    protected String oid;
    // SEMANTIC is free text with no enumeration, so any string is accepted.
    @XmlAttribute(name = "SEMANTIC")
    protected String semantic;

    public String getSHORTNAME() {
        return shortname;
    }

    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    public LONGNAME getLONGNAME() {
        return longname;
    }

    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    public DESCRIPTION getDESC() {
        return desc;
    }

    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    public ODXLINK getDOPBASEREF() {
        return dopbaseref;
    }

    public void setDOPBASEREF(ODXLINK value) {
        this.dopbaseref = value;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

    public String getOID() {
        return oid;
    }

    public void setOID(String value) {
        this.oid = value;
    }

    public String getSEMANTIC() {
        return semantic;
    }

    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

}
