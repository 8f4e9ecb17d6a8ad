package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CONFIG-DATAS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONFIG-DATAS", propOrder = {
    "configdata"
})
public class CONFIGDATAS {

    @XmlElement(name = "CONFIG-DATA")
    protected List<CONFIGDATA> configdata;

    public List<CONFIGDATA> getCONFIGDATA() {
        if (configdata == null) {
            configdata = new ArrayList<CONFIGDATA>();
        }
        return this.configdata;
    }

}
