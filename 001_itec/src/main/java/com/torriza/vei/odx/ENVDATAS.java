package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATAS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATAS", propOrder = {
    "envdata"
})
public class ENVDATAS {

    @XmlElement(name = "ENV-DATA")
    protected List<ENVDATA> envdata;

    public List<ENVDATA> getENVDATA() {
        if (envdata == null) {
            envdata = new ArrayList<ENVDATA>();
        }
        return this.envdata;
    }

}
