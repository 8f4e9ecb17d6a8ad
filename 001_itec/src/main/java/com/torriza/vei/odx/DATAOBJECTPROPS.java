package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATA-OBJECT-PROPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATA-OBJECT-PROPS", propOrder = {
    "dataobjectprop"
})
public class DATAOBJECTPROPS {

    @XmlElement(name = "DATA-OBJECT-PROP")
    protected List<DATAOBJECTPROP> dataobjectprop;

    public List<DATAOBJECTPROP> getDATAOBJECTPROP() {
        if (dataobjectprop == null) {
            dataobjectprop = new ArrayList<DATAOBJECTPROP>();
        }
        return this.dataobjectprop;
    }

}
