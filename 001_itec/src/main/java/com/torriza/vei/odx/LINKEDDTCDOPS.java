package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LINKED-DTC-DOPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LINKED-DTC-DOPS", propOrder = {
    "linkeddtcdop"
})
public class LINKEDDTCDOPS {

    @XmlElement(name = "LINKED-DTC-DOP")
    protected List<LINKEDDTCDOP> linkeddtcdop;

    public List<LINKEDDTCDOP> getLINKEDDTCDOP() {
        if (linkeddtcdop == null) {
            linkeddtcdop = new ArrayList<LINKEDDTCDOP>();
        }
        return this.linkeddtcdop;
    }

}
