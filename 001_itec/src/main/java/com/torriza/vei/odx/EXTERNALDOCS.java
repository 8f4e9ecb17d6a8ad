package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EXTERNAL-DOCS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EXTERNAL-DOCS", propOrder = {
    "externaldoc"
})
public class EXTERNALDOCS {

    @XmlElement(name = "EXTERNAL-DOC")
    protected List<EXTERNALDOC> externaldoc;

    public List<EXTERNALDOC> getEXTERNALDOC() {
        if (externaldoc == null) {
            externaldoc = new ArrayList<EXTERNALDOC>();
        }
        return this.externaldoc;
    }

}
