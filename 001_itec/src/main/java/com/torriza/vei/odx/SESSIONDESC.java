package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SESSION-DESC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SESSION-DESC", propOrder = {
    "shortname",
    "longname",
    "desc",
    "partnumber",
    "priority",
    "sessionsnref",
    "diagcommsnref",
    "flashclassrefs",
    "sdgs",
    "audience",
    "ownident"
})
public class SESSIONDESC {

    // Serialized in the propOrder sequence, so SHORT-NAME is always written first whatever the
    // field order below.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "PARTNUMBER")
    protected String partnumber;
    // Boxed Long so an absent PRIORITY stays null instead of 0; unsignedInt spans 0 to 4294967295,
    // beyond int range.
    @XmlElement(name = "PRIORITY")
    @XmlSchemaType(name = "unsignedInt")
    protected Long priority;
    // Holds a short-name reference, matched by name rather than by XmlID, so JAXB does not check
    // that it resolves.
    @XmlElement(name = "SESSION-SNREF", required = true)
    protected SNREF sessionsnref;
    @XmlElement(name = "DIAG-COMM-SNREF")
    protected SNREF diagcommsnref;
    @XmlElement(name = "FLASH-CLASS-REFS")
    protected FLASHCLASSREFS flashclassrefs;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    @XmlElement(name = "AUDIENCE")
    protected AUDIENCE audience;
    @XmlElement(name = "OWN-IDENT")
    protected OWNIDENT ownident;
    // Unlike SESSION, this type has no ID attribute, so it cannot be the target of an ID-REF.
    @XmlAttribute(name = "OID")
    protected String oid;
    // DIRECTION is a required attribute, but a missing one still unmarshals to null; callers must
    // check before use.
    @XmlAttribute(name = "DIRECTION", required = true)
    protected DIRECTION direction;

    /**
     * Gets the value of the shortname property.
     * 
     * @return possible object is {@link String }
     */
    public String getSHORTNAME() {
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     * 
     * @return possible object is {@link LONGNAME }
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     * 
     * @param value allowed object is {@link LONGNAME }
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return possible object is {@link DESCRIPTION }
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value allowed object is {@link DESCRIPTION }
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the partnumber property.
     * 
     * @return possible object is {@link String }
     */
    public String getPARTNUMBER() {
        return partnumber;
    }

    /**
     * Sets the value of the partnumber property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setPARTNUMBER(String value) {
        this.partnumber = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return possible object is {@link Long }
     */
    public Long getPRIORITY() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value allowed object is {@link Long }
     */
    public void setPRIORITY(Long value) {
        this.priority = value;
    }

    /**
     * Gets the value of the sessionsnref property.
     * 
     * @return possible object is {@link SNREF }
     */
    public SNREF getSESSIONSNREF() {
        return sessionsnref;
    }

    /**
     * Sets the value of the sessionsnref property.
     * 
     * @param value allowed object is {@link SNREF }
     */
    public void setSESSIONSNREF(SNREF value) {
        this.sessionsnref = value;
    }

    /**
     * Gets the value of the diagcommsnref property.
     * 
     * @return possible object is {@link SNREF }
     */
    public SNREF getDIAGCOMMSNREF() {
        return diagcommsnref;
    }

    /**
     * Sets the value of the diagcommsnref property.
     * 
     * @param value allowed object is {@link SNREF }
     */
    public void setDIAGCOMMSNREF(SNREF value) {
        this.diagcommsnref = value;
    }

    /**
     * Gets the value of the flashclassrefs property.
     * 
     * @return possible object is {@link FLASHCLASSREFS }
     */
    public FLASHCLASSREFS getFLASHCLASSREFS() {
        return flashclassrefs;
    }

    /**
     * Sets the value of the flashclassrefs property.
     * 
     * @param value allowed object is {@link FLASHCLASSREFS }
     */
    public void setFLASHCLASSREFS(FLASHCLASSREFS value) {
        this.flashclassrefs = value;
    }

    /**
     * Gets the value of the sdgs property.
     * 
     * @return possible object is {@link SDGS }
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     * 
     * @param value allowed object is {@link SDGS }
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

    /**
     * Gets the value of the audience property.
     * 
     * @return possible object is {@link AUDIENCE }
     */
    public AUDIENCE getAUDIENCE() {
        return audience;
    }

    /**
     * Sets the value of the audience property.
     * 
     * @param value allowed object is {@link AUDIENCE }
     */
    public void setAUDIENCE(AUDIENCE value) {
        this.audience = value;
    }

    /**
     * Gets the value of the ownident property.
     * 
     * @return possible object is {@link OWNIDENT }
     */
    public OWNIDENT getOWNIDENT() {
        return ownident;
    }

    /**
     * Sets the value of the ownident property.
     * 
     * @param value allowed object is {@link OWNIDENT }
     */
    public void setOWNIDENT(OWNIDENT value) {
        this.ownident = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return possible object is {@link String }
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOID(String value) {
        this.oid = value;
    }

    /**
     * Gets the value of the direction property.
     * 
     * @return possible object is {@link DIRECTION }
     */
    public DIRECTION getDIRECTION() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * 
     * @param value allowed object is {@link DIRECTION }
     */
    public void setDIRECTION(DIRECTION value) {
        this.direction = value;
    }

}
