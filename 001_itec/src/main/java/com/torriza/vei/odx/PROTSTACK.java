/*
 * Maps a PROT-STACK element onto plain fields that JAXB reads and writes directly, while the
 * getters and setters only pass values through with no checks. Child elements are marshalled in
 * the propOrder sequence, and ID and OID travel as attributes. The two type fields are kept as raw
 * strings, so any text in the document is accepted as is.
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
@XmlType(name = "PROT-STACK", propOrder = {
    "shortname",
    "longname",
    "desc",
    "pduprotocoltype",
    "physicallinktype",
    "comparamsubsetrefs"
})
public class PROTSTACK {

    // required affects only the generated schema; unmarshalling without a schema leaves this null
    // if SHORT-NAME is missing.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "PDU-PROTOCOL-TYPE", required = true)
    protected String pduprotocoltype;
    @XmlElement(name = "PHYSICAL-LINK-TYPE", required = true)
    protected String physicallinktype;
    // Optional and null when the element is absent, whereas an empty COMPARAM-SUBSET-REFS element
    // still yields a non-null object.
    @XmlElement(name = "COMPARAM-SUBSET-REFS")
    protected COMPARAMSUBSETREFS comparamsubsetrefs;
    // Whitespace is collapsed before storing, so " PS_1 " becomes "PS_1". As an XmlID the value
    // must be unique within the document so that IDREF fields elsewhere can resolve to this
    // object.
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

    public String getPDUPROTOCOLTYPE() {
        return pduprotocoltype;
    }

    public void setPDUPROTOCOLTYPE(String value) {
        this.pduprotocoltype = value;
    }

    public String getPHYSICALLINKTYPE() {
        return physicallinktype;
    }

    public void setPHYSICALLINKTYPE(String value) {
        this.physicallinktype = value;
    }

    public COMPARAMSUBSETREFS getCOMPARAMSUBSETREFS() {
        return comparamsubsetrefs;
    }

    public void setCOMPARAMSUBSETREFS(COMPARAMSUBSETREFS value) {
        this.comparamsubsetrefs = value;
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
