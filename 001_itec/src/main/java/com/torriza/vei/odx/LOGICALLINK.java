/*
 * Abstract JAXB binding for a LOGICAL-LINK element, shared by the MEMBERLOGICALLINK and
 * GATEWAYLOGICALLINK subclasses. It holds a required short name and physical-vehicle-link
 * reference, plus optional long name and description. It also holds optional links to a protocol,
 * functional group and base variant, containers of gateway-link, ECU-proxy and link-comparam
 * references, a protocol-stack short-name reference, and ID and OID attributes. Fields are bound
 * directly and written in propOrder sequence, and each getter returns its field while each setter
 * replaces it without checks.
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
@XmlType(name = "LOGICAL-LINK", propOrder = {
    "shortname",
    "longname",
    "desc",
    "gatewaylogicallinkrefs",
    "physicalvehiclelinkref",
    "protocolref",
    "functionalgroupref",
    "basevariantref",
    "ecuproxyrefs",
    "linkcomparamrefs",
    "protstacksnref"
})
@XmlSeeAlso({
    // Listing both subclasses makes any JAXBContext built on this class aware of them, so an
    // xsi:type on the element can pick the subclass. Because the class is abstract, JAXB cannot
    // create a bare LOGICALLINK instance.
    MEMBERLOGICALLINK.class,
    GATEWAYLOGICALLINK.class
})
public abstract class LOGICALLINK {

    // Like the other required members, this is not enforced when unmarshalling without a schema,
    // so a missing SHORT-NAME leaves the field null.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // Each container field is null when its element is absent, so code walking these references
    // must check for null before reading into them.
    @XmlElement(name = "GATEWAY-LOGICAL-LINK-REFS")
    protected GATEWAYLOGICALLINKREFS gatewaylogicallinkrefs;
    @XmlElement(name = "PHYSICAL-VEHICLE-LINK-REF", required = true)
    protected ODXLINK physicalvehiclelinkref;
    @XmlElement(name = "PROTOCOL-REF")
    protected ODXLINK protocolref;
    @XmlElement(name = "FUNCTIONAL-GROUP-REF")
    protected ODXLINK functionalgroupref;
    @XmlElement(name = "BASE-VARIANT-REF")
    protected ODXLINK basevariantref;
    @XmlElement(name = "ECU-PROXY-REFS")
    protected ECUPROXYREFS ecuproxyrefs;
    @XmlElement(name = "LINK-COMPARAM-REFS")
    protected LINKCOMPARAMREFS linkcomparamrefs;
    @XmlElement(name = "PROT-STACK-SNREF")
    protected SNREF protstacksnref;
    // The collapsed ID becomes this object's XmlID, so XmlIDREF fields in the same document can
    // point to it. The ODXLINK fields above are ordinary elements and are not resolved this way.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // OID is a plain optional string with no adapter, so its whitespace is kept exactly as read.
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

    public GATEWAYLOGICALLINKREFS getGATEWAYLOGICALLINKREFS() {
        return gatewaylogicallinkrefs;
    }

    public void setGATEWAYLOGICALLINKREFS(GATEWAYLOGICALLINKREFS value) {
        this.gatewaylogicallinkrefs = value;
    }

    public ODXLINK getPHYSICALVEHICLELINKREF() {
        return physicalvehiclelinkref;
    }

    public void setPHYSICALVEHICLELINKREF(ODXLINK value) {
        this.physicalvehiclelinkref = value;
    }

    public ODXLINK getPROTOCOLREF() {
        return protocolref;
    }

    public void setPROTOCOLREF(ODXLINK value) {
        this.protocolref = value;
    }

    public ODXLINK getFUNCTIONALGROUPREF() {
        return functionalgroupref;
    }

    public void setFUNCTIONALGROUPREF(ODXLINK value) {
        this.functionalgroupref = value;
    }

    public ODXLINK getBASEVARIANTREF() {
        return basevariantref;
    }

    public void setBASEVARIANTREF(ODXLINK value) {
        this.basevariantref = value;
    }

    public ECUPROXYREFS getECUPROXYREFS() {
        return ecuproxyrefs;
    }

    public void setECUPROXYREFS(ECUPROXYREFS value) {
        this.ecuproxyrefs = value;
    }

    public LINKCOMPARAMREFS getLINKCOMPARAMREFS() {
        return linkcomparamrefs;
    }

    public void setLINKCOMPARAMREFS(LINKCOMPARAMREFS value) {
        this.linkcomparamrefs = value;
    }

    public SNREF getPROTSTACKSNREF() {
        return protstacksnref;
    }

    public void setPROTSTACKSNREF(SNREF value) {
        this.protstacksnref = value;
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
