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

/**
 * <p>Java class for COMPANY-DATA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-DATA", propOrder = {"shortname", "longname", "desc", "roles", "teammembers", "companyspecificinfo"})
public class COMPANYDATA {
    // Required by the schema, but JAXB does not enforce this on unmarshal without schema
    // validation, so this field can still be null after reading a document that omits it.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    // All child elements except SHORT-NAME are optional and stay null when absent.
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "ROLES")
    protected ROLES roles;
    @XmlElement(name = "TEAM-MEMBERS")
    protected TEAMMEMBERS teammembers;
    @XmlElement(name = "COMPANY-SPECIFIC-INFO")
    protected COMPANYSPECIFICINFO companyspecificinfo;
    // Registered as an XML ID, so the value must be unique across the whole document; two elements
    // sharing it break IDREF resolution.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Optional plain string; unlike ID it is neither collapsed nor registered for IDREF lookup.
    @XmlAttribute(name = "OID")
    protected String oid;

    /**
     * Gets the value of the shortname property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     *
     * @return possible object is
     * {@link LONGNAME }
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     *
     * @param value allowed object is
     *              {@link LONGNAME }
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     *
     * @return possible object is
     * {@link DESCRIPTION }
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     *
     * @param value allowed object is
     *              {@link DESCRIPTION }
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the roles property.
     *
     * @return possible object is
     * {@link ROLES }
     */
    public ROLES getROLES() {
        return roles;
    }

    /**
     * Sets the value of the roles property.
     *
     * @param value allowed object is
     *              {@link ROLES }
     */
    public void setROLES(ROLES value) {
        this.roles = value;
    }

    /**
     * Gets the value of the teammembers property.
     *
     * @return possible object is
     * {@link TEAMMEMBERS }
     */
    public TEAMMEMBERS getTEAMMEMBERS() {
        return teammembers;
    }

    /**
     * Sets the value of the teammembers property.
     *
     * @param value allowed object is
     *              {@link TEAMMEMBERS }
     */
    public void setTEAMMEMBERS(TEAMMEMBERS value) {
        this.teammembers = value;
    }

    /**
     * Gets the value of the companyspecificinfo property.
     *
     * @return possible object is
     * {@link COMPANYSPECIFICINFO }
     */
    public COMPANYSPECIFICINFO getCOMPANYSPECIFICINFO() {
        return companyspecificinfo;
    }

    /**
     * Sets the value of the companyspecificinfo property.
     *
     * @param value allowed object is
     *              {@link COMPANYSPECIFICINFO }
     */
    public void setCOMPANYSPECIFICINFO(COMPANYSPECIFICINFO value) {
        this.companyspecificinfo = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOID(String value) {
        this.oid = value;
    }

}
