/*
 * JAXB binding for an INPUT-PARAM element: names, description, an optional default value held as
 * text, and a required DOP-BASE-REF link. Unlike FLASHDATA and INFOCOMPONENT, it has no ID
 * attribute, only optional OID and SEMANTIC attributes, so JAXB has no identifier to resolve
 * references to it. Fields are written in propOrder sequence.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INPUT-PARAM", propOrder = {
        "shortname",
        "longname",
        "desc",
        "physicaldefaultvalue",
        "dopbaseref"
})
public class INPUTPARAM {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // PHYSICAL-DEFAULT-VALUE is kept as the raw String from the XML. Any conversion to a typed
    // value has to be done by the caller using the referenced DOP.
    @XmlElement(name = "PHYSICAL-DEFAULT-VALUE")
    protected String physicaldefaultvalue;
    // DOP-BASE-REF is required in the schema, but it stays null until it is set or unmarshalled.
    @XmlElement(name = "DOP-BASE-REF", required = true)
    protected ODXLINK dopbaseref;
    @XmlAttribute(name = "OID")
    protected String oid;
    // SEMANTIC is a free-form optional attribute, stored without any validation or whitespace
    // adapter.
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

    public String getPHYSICALDEFAULTVALUE() {
        return physicaldefaultvalue;
    }

    public void setPHYSICALDEFAULTVALUE(String value) {
        this.physicaldefaultvalue = value;
    }

    public ODXLINK getDOPBASEREF() {
        return dopbaseref;
    }

    public void setDOPBASEREF(ODXLINK value) {
        this.dopbaseref = value;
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
