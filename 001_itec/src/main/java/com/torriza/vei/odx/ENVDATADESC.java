package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATA-DESC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATA-DESC", propOrder = {
    "paramsnref",
    "envdatarefs",
    "envdatas"
})
public class ENVDATADESC
    extends COMPLEXDOP
{

    @XmlElement(name = "PARAM-SNREF")
    protected SNREF paramsnref;
    @XmlElement(name = "ENV-DATA-REFS")
    protected ENVDATAREFS envdatarefs;
    @XmlElement(name = "ENV-DATAS")
    protected ENVDATAS envdatas;

    public SNREF getPARAMSNREF() {
        return paramsnref;
    }

    public void setPARAMSNREF(SNREF value) {
        this.paramsnref = value;
    }

    public ENVDATAREFS getENVDATAREFS() {
        return envdatarefs;
    }

    public void setENVDATAREFS(ENVDATAREFS value) {
        this.envdatarefs = value;
    }

    public ENVDATAS getENVDATAS() {
        return envdatas;
    }

    public void setENVDATAS(ENVDATAS value) {
        this.envdatas = value;
    }

}
