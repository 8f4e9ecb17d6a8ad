package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-NODE-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-NODE-REFS", propOrder = {
    "functionnoderef"
})
public class FUNCTIONNODEREFS {

    @XmlElement(name = "FUNCTION-NODE-REF")
    protected List<ODXLINK> functionnoderef;

    public List<ODXLINK> getFUNCTIONNODEREF() {
        if (functionnoderef == null) {
            functionnoderef = new ArrayList<ODXLINK>();
        }
        return this.functionnoderef;
    }

}
