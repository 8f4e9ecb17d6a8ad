package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PROTOCOLS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROTOCOLS", propOrder = {
    "protocol"
})
public class PROTOCOLS {

    @XmlElement(name = "PROTOCOL")
    protected List<PROTOCOL> protocol;

    public List<PROTOCOL> getPROTOCOL() {
        if (protocol == null) {
            protocol = new ArrayList<PROTOCOL>();
        }
        return this.protocol;
    }

}
