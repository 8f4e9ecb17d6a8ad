package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Coded (bus side) type of a value; the subclass gives its length.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-CODED-TYPE")
@XmlSeeAlso({
    STANDARDLENGTHTYPE.class,
    MINMAXLENGTHTYPE.class,
    LEADINGLENGTHINFOTYPE.class,
    PARAMLENGTHINFOTYPE.class
})
public abstract class DIAGCODEDTYPE {

    @XmlAttribute(name = "BASE-DATA-TYPE")
    protected DATATYPE basedatatype;
    @XmlAttribute(name = "BASE-TYPE-ENCODING")
    protected String basetypeencoding;
    @XmlAttribute(name = "IS-HIGHLOW-BYTE-ORDER")
    protected Boolean ishighlowbyteorder;

    public DATATYPE getBASEDATATYPE() {
        return basedatatype;
    }

    public void setBASEDATATYPE(DATATYPE value) {
        this.basedatatype = value;
    }

    public String getBASETYPEENCODING() {
        return basetypeencoding;
    }

    public void setBASETYPEENCODING(String value) {
        this.basetypeencoding = value;
    }

    public boolean isISHIGHLOWBYTEORDER() {
        if (ishighlowbyteorder == null) {
            return true;
        } else {
            return ishighlowbyteorder;
        }
    }

    public void setISHIGHLOWBYTEORDER(Boolean value) {
        this.ishighlowbyteorder = value;
    }

}
