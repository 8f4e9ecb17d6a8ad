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
 * JAXB binds the fields directly, so the getters and setters below are never called during
 * unmarshalling, and propOrder fixes the order in which child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUB-COMPONENT", propOrder = {
    "shortname",
    "longname",
    "desc",
    "subcomponentpatterns",
    "subcomponentparamconnectors",
    "tablerowconnectors",
    "envdataconnectors",
    "dtcconnectors"
})
public class SUBCOMPONENT {

    // Marked required in the schema, but JAXB does not enforce it when reading; a document that
    // lacks SHORT-NAME leaves this field null.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "SUB-COMPONENT-PATTERNS")
    protected SUBCOMPONENTPATTERNS subcomponentpatterns;
    @XmlElement(name = "SUB-COMPONENT-PARAM-CONNECTORS")
    protected SUBCOMPONENTPARAMCONNECTORS subcomponentparamconnectors;
    @XmlElement(name = "TABLE-ROW-CONNECTORS")
    protected TABLEROWCONNECTORS tablerowconnectors;
    @XmlElement(name = "ENV-DATA-CONNECTORS")
    protected ENVDATACONNECTORS envdataconnectors;
    @XmlElement(name = "DTC-CONNECTORS")
    protected DTCCONNECTORS dtcconnectors;
    // Registered as an XML ID, so the value must be unique within the document. The adapter trims
    // and collapses whitespace, so " A  B " is stored as "A B".
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Optional attributes stay null when they are absent from the XML.
    @XmlAttribute(name = "OID")
    protected String oid;
    @XmlAttribute(name = "SEMANTIC")
    protected String semantic;

    /**
     * Gets the value of the shortname property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSHORTNAME() {
        // Returns null when no SHORT-NAME element was read.
        return shortname;
    }

    /**
     * Sets the value of the shortname property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSHORTNAME(String value) {
        this.shortname = value;
    }

    /**
     * Gets the value of the longname property.
     *
     * @return possible object is {@link LONGNAME }
     *
     */
    public LONGNAME getLONGNAME() {
        return longname;
    }

    /**
     * Sets the value of the longname property.
     *
     * @param value allowed object is {@link LONGNAME }
     *
     */
    public void setLONGNAME(LONGNAME value) {
        this.longname = value;
    }

    /**
     * Gets the value of the desc property.
     *
     * @return possible object is {@link DESCRIPTION }
     *
     */
    public DESCRIPTION getDESC() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     *
     * @param value allowed object is {@link DESCRIPTION }
     *
     */
    public void setDESC(DESCRIPTION value) {
        this.desc = value;
    }

    /**
     * Gets the value of the subcomponentpatterns property.
     *
     * @return possible object is {@link SUBCOMPONENTPATTERNS }
     *
     */
    public SUBCOMPONENTPATTERNS getSUBCOMPONENTPATTERNS() {
        // Every container element below is optional. Callers must check for null before they walk
        // the patterns or connectors.
        return subcomponentpatterns;
    }

    /**
     * Sets the value of the subcomponentpatterns property.
     *
     * @param value allowed object is {@link SUBCOMPONENTPATTERNS }
     *
     */
    public void setSUBCOMPONENTPATTERNS(SUBCOMPONENTPATTERNS value) {
        this.subcomponentpatterns = value;
    }

    /**
     * Gets the value of the subcomponentparamconnectors property.
     *
     * @return possible object is {@link SUBCOMPONENTPARAMCONNECTORS }
     *
     */
    public SUBCOMPONENTPARAMCONNECTORS getSUBCOMPONENTPARAMCONNECTORS() {
        return subcomponentparamconnectors;
    }

    /**
     * Sets the value of the subcomponentparamconnectors property.
     *
     * @param value allowed object is {@link SUBCOMPONENTPARAMCONNECTORS }
     *
     */
    public void setSUBCOMPONENTPARAMCONNECTORS(SUBCOMPONENTPARAMCONNECTORS value) {
        this.subcomponentparamconnectors = value;
    }

    /**
     * Gets the value of the tablerowconnectors property.
     *
     * @return possible object is {@link TABLEROWCONNECTORS }
     *
     */
    public TABLEROWCONNECTORS getTABLEROWCONNECTORS() {
        return tablerowconnectors;
    }

    /**
     * Sets the value of the tablerowconnectors property.
     *
     * @param value allowed object is {@link TABLEROWCONNECTORS }
     *
     */
    public void setTABLEROWCONNECTORS(TABLEROWCONNECTORS value) {
        this.tablerowconnectors = value;
    }

    /**
     * Gets the value of the envdataconnectors property.
     *
     * @return possible object is {@link ENVDATACONNECTORS }
     *
     */
    public ENVDATACONNECTORS getENVDATACONNECTORS() {
        return envdataconnectors;
    }

    /**
     * Sets the value of the envdataconnectors property.
     *
     * @param value allowed object is {@link ENVDATACONNECTORS }
     *
     */
    public void setENVDATACONNECTORS(ENVDATACONNECTORS value) {
        this.envdataconnectors = value;
    }

    /**
     * Gets the value of the dtcconnectors property.
     *
     * @return possible object is {@link DTCCONNECTORS }
     *
     */
    public DTCCONNECTORS getDTCCONNECTORS() {
        return dtcconnectors;
    }

    /**
     * Sets the value of the dtcconnectors property.
     *
     * @param value allowed object is {@link DTCCONNECTORS }
     *
     */
    public void setDTCCONNECTORS(DTCCONNECTORS value) {
        this.dtcconnectors = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the oid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOID() {
        return oid;
    }

    /**
     * Sets the value of the oid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOID(String value) {
        this.oid = value;
    }

    /**
     * Gets the value of the semantic property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSEMANTIC() {
        return semantic;
    }

    /**
     * Sets the value of the semantic property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSEMANTIC(String value) {
        this.semantic = value;
    }

}
