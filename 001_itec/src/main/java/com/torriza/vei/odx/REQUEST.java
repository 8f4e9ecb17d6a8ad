/*
 * Maps a REQUEST element: naming and descriptive data, a required PARAMS block and optional SDGS,
 * with ID and OID as attributes. JAXB reads and writes the fields directly in propOrder, and the
 * accessors pass values through without checks. Any required element missing from the input
 * therefore simply stays null.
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
@XmlType(name = "REQUEST", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "params",
    "sdgs"
})
public class REQUEST {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    // The PARAMS wrapper is required by the schema, but without schema validation an input lacking
    // it leaves this null, so code reading the parameters should test first.
    @XmlElement(name = "PARAMS", required = true)
    protected PARAMS params;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // Whitespace is collapsed, so " RQ_1 " is stored as "RQ_1". As an XmlID the value must be
    // unique in the document for IDREF lookups to find this request.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Optional, and no format is checked.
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

    public PARAMS getPARAMS() {
        return params;
    }

    public void setPARAMS(PARAMS value) {
        this.params = value;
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
