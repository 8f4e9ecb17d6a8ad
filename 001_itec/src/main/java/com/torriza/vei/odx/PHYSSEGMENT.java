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
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Segment of a PHYS-MEM; the subclass ends it by address or by size.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PHYS-SEGMENT", propOrder = {
    "shortname",
    "longname",
    "desc",
    "fillbyte",
    "blocksize",
    "startaddress"
})
@XmlSeeAlso({
    ADDRDEFPHYSSEGMENT.class,
    SIZEDEFPHYSSEGMENT.class
})
public abstract class PHYSSEGMENT {

    @XmlElement(name = "SHORT-NAME", required = true)
    protected String shortname;
    @XmlElement(name = "LONG-NAME")
    protected LONGNAME longname;
    @XmlElement(name = "DESC")
    protected DESCRIPTION desc;
    @XmlElement(name = "FILLBYTE", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] fillbyte;
    @XmlElement(name = "BLOCK-SIZE")
    protected Long blocksize;
    @XmlElement(name = "START-ADDRESS", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] startaddress;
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

    public byte[] getFILLBYTE() {
        return fillbyte;
    }

    public void setFILLBYTE(byte[] value) {
        this.fillbyte = value;
    }

    public Long getBLOCKSIZE() {
        return blocksize;
    }

    public void setBLOCKSIZE(Long value) {
        this.blocksize = value;
    }

    public byte[] getSTARTADDRESS() {
        return startaddress;
    }

    public void setSTARTADDRESS(byte[] value) {
        this.startaddress = value;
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
