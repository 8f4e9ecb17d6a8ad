package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MULTIPLE-ECU-JOB-REFS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MULTIPLE-ECU-JOB-REFS", propOrder = {
    "multipleecujobref"
})
public class MULTIPLEECUJOBREFS {

    @XmlElement(name = "MULTIPLE-ECU-JOB-REF")
    protected List<ODXLINK> multipleecujobref;

    public List<ODXLINK> getMULTIPLEECUJOBREF() {
        if (multipleecujobref == null) {
            multipleecujobref = new ArrayList<ODXLINK>();
        }
        return this.multipleecujobref;
    }

}
