package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RELATED-DIAG-COMM-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RELATED-DIAG-COMM-REFS", propOrder = {
    "relateddiagcommref"
})
public class RELATEDDIAGCOMMREFS {

    @XmlElement(name = "RELATED-DIAG-COMM-REF")
    protected List<RELATEDDIAGCOMMREF> relateddiagcommref;

    public List<RELATEDDIAGCOMMREF> getRELATEDDIAGCOMMREF() {
        if (relateddiagcommref == null) {
            relateddiagcommref = new ArrayList<RELATEDDIAGCOMMREF>();
        }
        return this.relateddiagcommref;
    }

}
