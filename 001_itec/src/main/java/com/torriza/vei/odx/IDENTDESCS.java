package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IDENT-DESCS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDENT-DESCS", propOrder = {
    "identdesc"
})
public class IDENTDESCS {

    @XmlElement(name = "IDENT-DESC")
    protected List<IDENTDESC> identdesc;

    public List<IDENTDESC> getIDENTDESC() {
        if (identdesc == null) {
            identdesc = new ArrayList<IDENTDESC>();
        }
        return this.identdesc;
    }

}
