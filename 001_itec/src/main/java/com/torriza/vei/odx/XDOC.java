package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XDOC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XDOC", propOrder = {
    "shortname",
    "longname",
    "desc",
    "number",
    "state",
    "date",
    "publisher",
    "url",
    "position"
})
public class XDOC {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "NUMBER")
    protected String number;
    @XmlElement(name = "STATE")
    protected String state;
    @XmlElement(name = "DATE")
    protected String date;
    @XmlElement(name = "PUBLISHER")
    protected String publisher;
    @XmlElement(name = "URL")
    protected String url;
    @XmlElement(name = "POSITION")
    protected String position;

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

    public String getNUMBER() {
        return number;
    }

    public void setNUMBER(String value) {
        this.number = value;
    }

    public String getSTATE() {
        return state;
    }

    public void setSTATE(String value) {
        this.state = value;
    }

    public String getDATE() {
        return date;
    }

    public void setDATE(String value) {
        this.date = value;
    }

    public String getPUBLISHER() {
        return publisher;
    }

    public void setPUBLISHER(String value) {
        this.publisher = value;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String value) {
        this.url = value;
    }

    public String getPOSITION() {
        return position;
    }

    public void setPOSITION(String value) {
        this.position = value;
    }

}
