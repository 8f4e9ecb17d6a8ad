package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MULTIPLE-ECU-JOBS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MULTIPLE-ECU-JOBS", propOrder = {
    "multipleecujob"
})
public class MULTIPLEECUJOBS {

    @XmlElement(name = "MULTIPLE-ECU-JOB")
    protected List<MULTIPLEECUJOB> multipleecujob;

    public List<MULTIPLEECUJOB> getMULTIPLEECUJOB() {
        if (multipleecujob == null) {
            multipleecujob = new ArrayList<MULTIPLEECUJOB>();
        }
        return this.multipleecujob;
    }

}
