package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CONFIG-RECORDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONFIG-RECORDS", propOrder = {
    "configrecord"
})
public class CONFIGRECORDS {

    @XmlElement(name = "CONFIG-RECORD")
    protected List<CONFIGRECORD> configrecord;

    public List<CONFIGRECORD> getCONFIGRECORD() {
        if (configrecord == null) {
            configrecord = new ArrayList<CONFIGRECORD>();
        }
        return this.configrecord;
    }

}
