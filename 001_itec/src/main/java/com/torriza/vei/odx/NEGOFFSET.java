/*
 * Holds a required negative offset as raw bytes, written in XML as a hexBinary string, on top of
 * the inherited target address offset fields.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NEG-OFFSET", propOrder = {
    "negativeoffset"
})
public class NEGOFFSET
    extends TARGETADDROFFSET
{

    // HexBinaryAdapter converts between hex text and bytes. type = String.class tells JAXB that
    // the XML side is a string.
    @XmlElement(name = "NEGATIVE-OFFSET", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] negativeoffset;

    public byte[] getNEGATIVEOFFSET() {
        return negativeoffset;
    }

    // Stores the caller's array itself rather than a copy, so later changes to that array show
    // through getNEGATIVEOFFSET.
    public void setNEGATIVEOFFSET(byte[] value) {
        this.negativeoffset = ((byte[]) value);
    }

}
