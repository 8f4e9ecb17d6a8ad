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

/**
 * Instances of this type are read and written by JAXB through its fields directly, so each field's
 * name must match an entry in propOrder and the getters and setters play no part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-LAYER", propOrder = {
    "shortname",
    "longname",
    "desc",
    "admindata",
    "companydatas",
    "functclasss",
    "diagdatadictionaryspec",
    "diagcomms",
    "requests",
    "posresponses",
    "negresponses",
    "globalnegresponses",
    "importrefs",
    "statecharts",
    "additionalaudiences",
    "subcomponents",
    "librarys",
    "sdgs"
})
@XmlSeeAlso({
    // Only these two subclasses are registered with the JAXB context here, so a further concrete
    // layer type must be listed before it can be unmarshalled through this abstract base.
    ECUSHAREDDATA.class,
    HIERARCHYELEMENT.class
})
public abstract class DIAGLAYER {

    // SHORT-NAME is marked required, but JAXB still leaves the field null when the element is
    // missing on input; callers should not assume a value.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    // Every optional child element below stays null when absent from the document; no empty
    // default object is created.
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "ADMIN-DATA")
    protected ADMINDATA admindata;
    @XmlElement(name = "COMPANY-DATAS")
    protected COMPANYDATAS companydatas;
    @XmlElement(name = "FUNCT-CLASSS")
    protected FUNCTCLASSS functclasss;
    @XmlElement(name = "DIAG-DATA-DICTIONARY-SPEC")
    protected DIAGDATADICTIONARYSPEC diagdatadictionaryspec;
    @XmlElement(name = "DIAG-COMMS")
    protected DIAGCOMMS diagcomms;
    @XmlElement(name = "REQUESTS")
    protected REQUESTS requests;
    @XmlElement(name = "POS-RESPONSES")
    protected POSRESPONSES posresponses;
    @XmlElement(name = "NEG-RESPONSES")
    protected NEGRESPONSES negresponses;
    @XmlElement(name = "GLOBAL-NEG-RESPONSES")
    protected GLOBALNEGRESPONSES globalnegresponses;
    @XmlElement(name = "IMPORT-REFS")
    protected IMPORTREFS importrefs;
    @XmlElement(name = "STATE-CHARTS")
    protected STATECHARTS statecharts;
    @XmlElement(name = "ADDITIONAL-AUDIENCES")
    protected ADDITIONALAUDIENCES additionalaudiences;
    @XmlElement(name = "SUB-COMPONENTS")
    protected SUBCOMPONENTS subcomponents;
    @XmlElement(name = "LIBRARYS")
    protected LIBRARYS librarys;
    @XmlElement(name = "SDGS")
    protected SDGS sdgs;
    // The ID is whitespace-collapsed before use and registered as an XML ID, so it must be unique
    // across the whole unmarshalled document for IDREF lookups to resolve.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is a plain optional attribute with no uniqueness rule and stays null when absent.
    @XmlAttribute(name = "OID")
    protected String oid;

    /**
     * Gets the value of the shortname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSHORTNAME() {
        // Returns null when the document had no SHORT-NAME, despite the schema marking it
        // required.
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     * 
     * @return
     *     possible object is
     *     {@link LONGNAME }
     *     
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     * 
     * @param value
     *     allowed object is
     *     {@link LONGNAME }
     *     
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link DESCRIPTION }
     *     
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link DESCRIPTION }
     *     
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the admindata property.
     * 
     * @return
     *     possible object is
     *     {@link ADMINDATA }
     *     
     */
    public ADMINDATA getADMINDATA() {
        return admindata;
    }

    /**
     * Sets the value of the admindata property.
     * 
     * @param value
     *     allowed object is
     *     {@link ADMINDATA }
     *     
     */
    public void setADMINDATA(ADMINDATA value) {
        this.admindata = value;
    }

    /**
     * Gets the value of the companydatas property.
     * 
     * @return
     *     possible object is
     *     {@link COMPANYDATAS }
     *     
     */
    public COMPANYDATAS getCOMPANYDATAS() {
        return companydatas;
    }

    /**
     * Sets the value of the companydatas property.
     * 
     * @param value
     *     allowed object is
     *     {@link COMPANYDATAS }
     *     
     */
    public void setCOMPANYDATAS(COMPANYDATAS value) {
        this.companydatas = value;
    }

    /**
     * Gets the value of the functclasss property.
     * 
     * @return
     *     possible object is
     *     {@link FUNCTCLASSS }
     *     
     */
    public FUNCTCLASSS getFUNCTCLASSS() {
        return functclasss;
    }

    /**
     * Sets the value of the functclasss property.
     * 
     * @param value
     *     allowed object is
     *     {@link FUNCTCLASSS }
     *     
     */
    public void setFUNCTCLASSS(FUNCTCLASSS value) {
        this.functclasss = value;
    }

    /**
     * Gets the value of the diagdatadictionaryspec property.
     * 
     * @return
     *     possible object is
     *     {@link DIAGDATADICTIONARYSPEC }
     *     
     */
    public DIAGDATADICTIONARYSPEC getDIAGDATADICTIONARYSPEC() {
        return diagdatadictionaryspec;
    }

    /**
     * Sets the value of the diagdatadictionaryspec property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIAGDATADICTIONARYSPEC }
     *     
     */
    public void setDIAGDATADICTIONARYSPEC(DIAGDATADICTIONARYSPEC value) {
        this.diagdatadictionaryspec = value;
    }

    /**
     * Gets the value of the diagcomms property.
     * 
     * @return
     *     possible object is
     *     {@link DIAGCOMMS }
     *     
     */
    public DIAGCOMMS getDIAGCOMMS() {
        return diagcomms;
    }

    /**
     * Sets the value of the diagcomms property.
     * 
     * @param value
     *     allowed object is
     *     {@link DIAGCOMMS }
     *     
     */
    public void setDIAGCOMMS(DIAGCOMMS value) {
        this.diagcomms = value;
    }

    /**
     * Gets the value of the requests property.
     * 
     * @return
     *     possible object is
     *     {@link REQUESTS }
     *     
     */
    public REQUESTS getREQUESTS() {
        return requests;
    }

    /**
     * Sets the value of the requests property.
     * 
     * @param value
     *     allowed object is
     *     {@link REQUESTS }
     *     
     */
    public void setREQUESTS(REQUESTS value) {
        this.requests = value;
    }

    /**
     * Gets the value of the posresponses property.
     * 
     * @return
     *     possible object is
     *     {@link POSRESPONSES }
     *     
     */
    public POSRESPONSES getPOSRESPONSES() {
        return posresponses;
    }

    /**
     * Sets the value of the posresponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link POSRESPONSES }
     *     
     */
    public void setPOSRESPONSES(POSRESPONSES value) {
        this.posresponses = value;
    }

    /**
     * Gets the value of the negresponses property.
     * 
     * @return
     *     possible object is
     *     {@link NEGRESPONSES }
     *     
     */
    public NEGRESPONSES getNEGRESPONSES() {
        return negresponses;
    }

    /**
     * Sets the value of the negresponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link NEGRESPONSES }
     *     
     */
    public void setNEGRESPONSES(NEGRESPONSES value) {
        this.negresponses = value;
    }

    /**
     * Gets the value of the globalnegresponses property.
     * 
     * @return
     *     possible object is
     *     {@link GLOBALNEGRESPONSES }
     *     
     */
    public GLOBALNEGRESPONSES getGLOBALNEGRESPONSES() {
        return globalnegresponses;
    }

    /**
     * Sets the value of the globalnegresponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link GLOBALNEGRESPONSES }
     *     
     */
    public void setGLOBALNEGRESPONSES(GLOBALNEGRESPONSES value) {
        this.globalnegresponses = value;
    }

    /**
     * Gets the value of the importrefs property.
     * 
     * @return
     *     possible object is
     *     {@link IMPORTREFS }
     *     
     */
    public IMPORTREFS getIMPORTREFS() {
        return importrefs;
    }

    /**
     * Sets the value of the importrefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link IMPORTREFS }
     *     
     */
    public void setIMPORTREFS(IMPORTREFS value) {
        this.importrefs = value;
    }

    /**
     * Gets the value of the statecharts property.
     * 
     * @return
     *     possible object is
     *     {@link STATECHARTS }
     *     
     */
    public STATECHARTS getSTATECHARTS() {
        return statecharts;
    }

    /**
     * Sets the value of the statecharts property.
     * 
     * @param value
     *     allowed object is
     *     {@link STATECHARTS }
     *     
     */
    public void setSTATECHARTS(STATECHARTS value) {
        this.statecharts = value;
    }

    /**
     * Gets the value of the additionalaudiences property.
     * 
     * @return
     *     possible object is
     *     {@link ADDITIONALAUDIENCES }
     *     
     */
    public ADDITIONALAUDIENCES getADDITIONALAUDIENCES() {
        return additionalaudiences;
    }

    /**
     * Sets the value of the additionalaudiences property.
     * 
     * @param value
     *     allowed object is
     *     {@link ADDITIONALAUDIENCES }
     *     
     */
    public void setADDITIONALAUDIENCES(ADDITIONALAUDIENCES value) {
        this.additionalaudiences = value;
    }

    /**
     * Gets the value of the subcomponents property.
     * 
     * @return
     *     possible object is
     *     {@link SUBCOMPONENTS }
     *     
     */
    public SUBCOMPONENTS getSUBCOMPONENTS() {
        return subcomponents;
    }

    /**
     * Sets the value of the subcomponents property.
     * 
     * @param value
     *     allowed object is
     *     {@link SUBCOMPONENTS }
     *     
     */
    public void setSUBCOMPONENTS(SUBCOMPONENTS value) {
        this.subcomponents = value;
    }

    /**
     * Gets the value of the librarys property.
     * 
     * @return
     *     possible object is
     *     {@link LIBRARYS }
     *     
     */
    public LIBRARYS getLIBRARYS() {
        return librarys;
    }

    /**
     * Sets the value of the librarys property.
     * 
     * @param value
     *     allowed object is
     *     {@link LIBRARYS }
     *     
     */
    public void setLIBRARYS(LIBRARYS value) {
        this.librarys = value;
    }

    /**
     * Gets the value of the sdgs property.
     * 
     * @return
     *     possible object is
     *     {@link SDGS }
     *     
     */
    public SDGS getSDGS() {
        return sdgs;
    }

    /**
     * Sets the value of the sdgs property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDGS }
     *     
     */
    public void setSDGS(SDGS value) {
        this.sdgs = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        // Returns the collapsed form of the attribute, so inner runs of whitespace come back as
        // single spaces and leading or trailing spaces are gone.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        // A value set here is written out as given; uniqueness against other IDs is not checked.
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOID(String value) {
        this.oid = value;
    }

}
