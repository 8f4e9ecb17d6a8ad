package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CHECKSUMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CHECKSUMS", propOrder = {
    "checksum"
})
public class CHECKSUMS {

    @XmlElement(name = "CHECKSUM")
    protected List<CHECKSUM> checksum;

    public List<CHECKSUM> getCHECKSUM() {
        if (checksum == null) {
            checksum = new ArrayList<CHECKSUM>();
        }
        return this.checksum;
    }

}
