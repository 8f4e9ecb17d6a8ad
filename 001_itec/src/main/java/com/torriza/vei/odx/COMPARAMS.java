package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAMS", propOrder = {
    "comparam"
})
public class COMPARAMS {

    @XmlElement(name = "COMPARAM")
    protected List<COMPARAM> comparam;

    public List<COMPARAM> getCOMPARAM() {
        if (comparam == null) {
            comparam = new ArrayList<COMPARAM>();
        }
        return this.comparam;
    }

}
