package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ENV-DATA-DESCS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ENV-DATA-DESCS", propOrder = {
    "envdatadesc"
})
public class ENVDATADESCS {

    @XmlElement(name = "ENV-DATA-DESC")
    protected List<ENVDATADESC> envdatadesc;

    public List<ENVDATADESC> getENVDATADESC() {
        if (envdatadesc == null) {
            envdatadesc = new ArrayList<ENVDATADESC>();
        }
        return this.envdatadesc;
    }

}
