package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SUPPORTED-DYN-IDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SUPPORTED-DYN-IDS", propOrder = {
    "supporteddynid"
})
public class SUPPORTEDDYNIDS {

    @XmlElement(name = "SUPPORTED-DYN-ID")
    protected List<SUPPORTEDDYNID> supporteddynid;

    public List<SUPPORTEDDYNID> getSUPPORTEDDYNID() {
        if (supporteddynid == null) {
            supporteddynid = new ArrayList<SUPPORTEDDYNID>();
        }
        return this.supporteddynid;
    }

}
