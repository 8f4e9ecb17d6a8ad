/*
 * Abstract JAXB base for INFO-COMPONENT elements: short name, long name, description and a
 * matching-components container, plus required ID and optional OID attributes. @XmlSeeAlso
 * registers OEM, ECUPROXY, VEHICLETYPE, MODELYEAR and VEHICLEMODEL in the same context, so an
 * element declared with this type can be unmarshalled into any of those subclasses. Subclasses
 * inherit these fields, and their own properties come after these in output order.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INFO-COMPONENT", propOrder = {
        "shortname",
        "longname",
        "desc",
        "matchingcomponents"
})
@XmlSeeAlso({
        OEM.class,
        ECUPROXY.class,
        VEHICLETYPE.class,
        MODELYEAR.class,
        VEHICLEMODEL.class
})
public abstract class INFOCOMPONENT {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // MATCHING-COMPONENTS is one optional container object, and null means no element is written.
    @XmlElement(name = "MATCHING-COMPONENTS")
    protected MATCHINGCOMPONENTS matchingcomponents;
    // The ID passes through CollapsedStringAdapter, so surrounding whitespace is trimmed and inner
    // runs become a single space, " x  y " turning into "x y". @XmlID then makes it this object's
    // identifier for JAXB IDREF resolution within the same document.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is optional and has no adapter, so its text is kept exactly as read.
    @XmlAttribute(name = "OID")
    protected String oid;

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

    public MATCHINGCOMPONENTS getMATCHINGCOMPONENTS() {
        return matchingcomponents;
    }

    public void setMATCHINGCOMPONENTS(MATCHINGCOMPONENTS value) {
        this.matchingcomponents = value;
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

}
