package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FLASH complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLASH", propOrder = {
    "ecumems",
    "ecumemconnectors",
    "additionalaudiences"
})
public class FLASH
    extends ODXCATEGORY
{

    @XmlElement(name = "ECU-MEMS")
    protected ECUMEMS ecumems;
    @XmlElement(name = "ECU-MEM-CONNECTORS")
    protected ECUMEMCONNECTORS ecumemconnectors;
    @XmlElement(name = "ADDITIONAL-AUDIENCES")
    protected ADDITIONALAUDIENCES additionalaudiences;

    public ECUMEMS getECUMEMS() {
        return ecumems;
    }

    public void setECUMEMS(ECUMEMS value) {
        this.ecumems = value;
    }

    public ECUMEMCONNECTORS getECUMEMCONNECTORS() {
        return ecumemconnectors;
    }

    public void setECUMEMCONNECTORS(ECUMEMCONNECTORS value) {
        this.ecumemconnectors = value;
    }

    public ADDITIONALAUDIENCES getADDITIONALAUDIENCES() {
        return additionalaudiences;
    }

    public void setADDITIONALAUDIENCES(ADDITIONALAUDIENCES value) {
        this.additionalaudiences = value;
    }

}
