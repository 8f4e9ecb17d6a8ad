package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPLEX-COMPARAMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPLEX-COMPARAMS", propOrder = {
    "complexcomparam"
})
public class COMPLEXCOMPARAMS {

    @XmlElement(name = "COMPLEX-COMPARAM")
    protected List<COMPLEXCOMPARAM> complexcomparam;

    public List<COMPLEXCOMPARAM> getCOMPLEXCOMPARAM() {
        if (complexcomparam == null) {
            complexcomparam = new ArrayList<COMPLEXCOMPARAM>();
        }
        return this.complexcomparam;
    }

}
