package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DATA-RECORDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATA-RECORDS", propOrder = {
    "datarecord"
})
public class DATARECORDS {

    @XmlElement(name = "DATA-RECORD")
    protected List<DATARECORD> datarecord;

    public List<DATARECORD> getDATARECORD() {
        if (datarecord == null) {
            datarecord = new ArrayList<DATARECORD>();
        }
        return this.datarecord;
    }

}
