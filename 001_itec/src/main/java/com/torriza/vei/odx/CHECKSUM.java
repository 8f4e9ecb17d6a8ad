package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CHECKSUM complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CHECKSUM", propOrder = {
    "shortname",
    "longname",
    "desc",
    "fillbyte",
    "sourcestartaddress",
    "compressedsize",
    "checksumalg",
    "sourceendaddress",
    "uncompressedsize",
    "checksumresult"
})
public class CHECKSUM {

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
    @XmlElement(name = "SOURCE-START-ADDRESS", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] sourcestartaddress;
    @XmlElement(name = "COMPRESSED-SIZE")
    protected Long compressedsize;
    @XmlElement(name = "CHECKSUM-ALG")
    protected String checksumalg;
    @XmlElement(name = "SOURCE-END-ADDRESS")
    protected SOURCEENDADDRESS sourceendaddress;
    @XmlElement(name = "UNCOMPRESSED-SIZE")
    protected UNCOMPRESSEDSIZE uncompressedsize;
    @XmlElement(name = "CHECKSUM-RESULT")
    protected CHECKSUMRESULT checksumresult;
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

    public byte[] getSOURCESTARTADDRESS() {
        return sourcestartaddress;
    }

    public void setSOURCESTARTADDRESS(byte[] value) {
        this.sourcestartaddress = value;
    }

    public Long getCOMPRESSEDSIZE() {
        return compressedsize;
    }

    public void setCOMPRESSEDSIZE(Long value) {
        this.compressedsize = value;
    }

    public String getCHECKSUMALG() {
        return checksumalg;
    }

    public void setCHECKSUMALG(String value) {
        this.checksumalg = value;
    }

    public SOURCEENDADDRESS getSOURCEENDADDRESS() {
        return sourceendaddress;
    }

    public void setSOURCEENDADDRESS(SOURCEENDADDRESS value) {
        this.sourceendaddress = value;
    }

    public UNCOMPRESSEDSIZE getUNCOMPRESSEDSIZE() {
        return uncompressedsize;
    }

    public void setUNCOMPRESSEDSIZE(UNCOMPRESSEDSIZE value) {
        this.uncompressedsize = value;
    }

    public CHECKSUMRESULT getCHECKSUMRESULT() {
        return checksumresult;
    }

    public void setCHECKSUMRESULT(CHECKSUMRESULT value) {
        this.checksumresult = value;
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
