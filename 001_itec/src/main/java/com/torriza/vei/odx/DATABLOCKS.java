package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATABLOCKS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATABLOCKS", propOrder = {
    "datablock"
})
public class DATABLOCKS {

    @XmlElement(name = "DATABLOCK")
    protected List<DATABLOCK> datablock;

    public List<DATABLOCK> getDATABLOCK() {
        if (datablock == null) {
            datablock = new ArrayList<DATABLOCK>();
        }
        return this.datablock;
    }

}
