/*
 * Named output parameter with an optional long name and description and a required link to a data
 * object. Unlike OUTPUTPARAM, it has no ID or other attributes, so nothing can reference it by
 * XmlID.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NEG-OUTPUT-PARAM", propOrder = {
    "shortname",
    "longname",
    "desc",
    "dopbaseref"
})
public class NEGOUTPUTPARAM {

    // SHORT-NAME is required by the schema but can still be null in memory until it is set or
    // unmarshalled.
    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    // The link keeps its target only as ID-REF text, and nothing in this class resolves it. The
    // referenced object must be looked up elsewhere.
    @XmlElement(name = "DOP-BASE-REF", required = true)
    protected ODXLINK dopbaseref;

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

    public ODXLINK getDOPBASEREF() {
        return dopbaseref;
    }

    public void setDOPBASEREF(ODXLINK value) {
        this.dopbaseref = value;
    }

}
