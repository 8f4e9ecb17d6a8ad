package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VALID-BASE-VARIANT complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VALID-BASE-VARIANT", propOrder = {
    "ecuvariantsnrefs",
    "basevariantsnref"
})
public class VALIDBASEVARIANT {

    @XmlElement(name = "ECU-VARIANT-SNREFS")
    protected ECUVARIANTSNREFS ecuvariantsnrefs;
    @XmlElement(name = "BASE-VARIANT-SNREF")
    protected SNREF basevariantsnref;

    public ECUVARIANTSNREFS getECUVARIANTSNREFS() {
        return ecuvariantsnrefs;
    }

    public void setECUVARIANTSNREFS(ECUVARIANTSNREFS value) {
        this.ecuvariantsnrefs = value;
    }

    public SNREF getBASEVARIANTSNREF() {
        return basevariantsnref;
    }

    public void setBASEVARIANTSNREF(SNREF value) {
        this.basevariantsnref = value;
    }

}
