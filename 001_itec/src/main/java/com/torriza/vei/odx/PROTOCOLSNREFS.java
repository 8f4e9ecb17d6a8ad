package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PROTOCOL-SNREFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROTOCOL-SNREFS", propOrder = {
    "protocolsnref"
})
public class PROTOCOLSNREFS {

    @XmlElement(name = "PROTOCOL-SNREF")
    protected List<SNREF> protocolsnref;

    public List<SNREF> getPROTOCOLSNREF() {
        if (protocolsnref == null) {
            protocolsnref = new ArrayList<SNREF>();
        }
        return this.protocolsnref;
    }

}
