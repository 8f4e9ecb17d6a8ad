package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ECU-CONFIG complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ECU-CONFIG", propOrder = {
    "configdatas",
    "additionalaudiences",
    "configdatadictionaryspec"
})
public class ECUCONFIG
    extends ODXCATEGORY
{

    @XmlElement(name = "CONFIG-DATAS")
    protected CONFIGDATAS configdatas;
    @XmlElement(name = "ADDITIONAL-AUDIENCES")
    protected ADDITIONALAUDIENCES additionalaudiences;
    @XmlElement(name = "CONFIG-DATA-DICTIONARY-SPEC")
    protected CONFIGDATADICTIONARYSPEC configdatadictionaryspec;

    public CONFIGDATAS getCONFIGDATAS() {
        return configdatas;
    }

    public void setCONFIGDATAS(CONFIGDATAS value) {
        this.configdatas = value;
    }

    public ADDITIONALAUDIENCES getADDITIONALAUDIENCES() {
        return additionalaudiences;
    }

    public void setADDITIONALAUDIENCES(ADDITIONALAUDIENCES value) {
        this.additionalaudiences = value;
    }

    public CONFIGDATADICTIONARYSPEC getCONFIGDATADICTIONARYSPEC() {
        return configdatadictionaryspec;
    }

    public void setCONFIGDATADICTIONARYSPEC(CONFIGDATADICTIONARYSPEC value) {
        this.configdatadictionaryspec = value;
    }

}
