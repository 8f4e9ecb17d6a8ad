package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LOGICAL-LINKS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LOGICAL-LINKS", propOrder = {
    "logicallink"
})
public class LOGICALLINKS {

    @XmlElement(name = "LOGICAL-LINK")
    protected List<LOGICALLINK> logicallink;

    public List<LOGICALLINK> getLOGICALLINK() {
        if (logicallink == null) {
            logicallink = new ArrayList<LOGICALLINK>();
        }
        return this.logicallink;
    }

}
