package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMM-RELATIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMM-RELATIONS", propOrder = {
    "commrelation"
})
public class COMMRELATIONS {

    @XmlElement(name = "COMM-RELATION")
    protected List<COMMRELATION> commrelation;

    public List<COMMRELATION> getCOMMRELATION() {
        if (commrelation == null) {
            commrelation = new ArrayList<COMMRELATION>();
        }
        return this.commrelation;
    }

}
