/*
 * Abstract base for the category elements. It holds the naming and descriptive elements they
 * share, plus a required ID and an optional OID attribute. A subtype's propOrder follows its base
 * type's, so each subclass's own elements are written after these. XmlSeeAlso lists eight concrete
 * subclasses, so a JAXB context built from this type knows them too.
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
@XmlType(name = "ODX-CATEGORY", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "companydatas",
    "sdgs"
})
@XmlSeeAlso({
    // A new subclass needs an entry here as well. Otherwise it may be unknown to a context created
    // only from the base types.
    COMPARAMSUBSET.class,
    ECUCONFIG.class,
    VEHICLEINFOSPEC.class,
    FUNCTIONDICTIONARY.class,
    DIAGLAYERCONTAINER.class,
    MULTIPLEECUJOBSPEC.class,
    FLASH.class,
    COMPARAMSPEC.class
})
public abstract class ODXCATEGORY
{

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    @XmlElement(name = "COMPANY-DATAS")
    protected COMPANYDATAS companydatas;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // CollapsedStringAdapter trims and collapses whitespace before storing. XmlID makes the value
    // a document-wide key that XmlIDREF fields can point to, and it requires the field to be a
    // String, as it is here.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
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

    public ADMINDATA getADMINDATA() {
        return admindata;
    }

    public void setADMINDATA(ADMINDATA value) {
        this.admindata = value;
    }

    public COMPANYDATAS getCOMPANYDATAS() {
        return companydatas;
    }

    public void setCOMPANYDATAS(COMPANYDATAS value) {
        this.companydatas = value;
    }

    public SDGS getSDGS() {
        return sdgs;
    }

    public void setSDGS(SDGS value) {
        this.sdgs = value;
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
