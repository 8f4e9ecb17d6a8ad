package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EXTERN-FLASHDATA complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EXTERN-FLASHDATA", propOrder = {
    "datafile"
})
public class EXTERNFLASHDATA
    extends FLASHDATA
{

    @XmlElement(name = "DATAFILE")
    protected DATAFILE datafile;

    public DATAFILE getDATAFILE() {
        return datafile;
    }

    public void setDATAFILE(DATAFILE value) {
        this.datafile = value;
    }

}
