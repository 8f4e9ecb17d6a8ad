package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Address filter of a DATABLOCK; the subclass ends it by address or by size.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FILTER", propOrder = {
    "filterstart"
})
@XmlSeeAlso({
    ADDRDEFFILTER.class,
    SIZEDEFFILTER.class
})
public abstract class FILTER {

    @XmlElement(name = "FILTER-START", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] filterstart;

    public byte[] getFILTERSTART() {
        return filterstart;
    }

    public void setFILTERSTART(byte[] value) {
        this.filterstart = value;
    }

}
