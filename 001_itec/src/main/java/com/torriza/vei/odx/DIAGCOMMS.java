package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DIAG-COMMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DIAG-COMMS", propOrder = {
    "diagcommproxy"
})
public class DIAGCOMMS {

    // Services, jobs and references to communications defined elsewhere share one list in document
    // order; the class of each entry picks the element name written.
    @XmlElements({
        @XmlElement(name = "DIAG-COMM-REF", type = ODXLINK.class),
        @XmlElement(name = "DIAG-SERVICE", type = DIAGSERVICE.class),
        @XmlElement(name = "SINGLE-ECU-JOB", type = SINGLEECUJOB.class)
    })
    protected List<Object> diagcommproxy;

    public List<Object> getDIAGCOMMPROXY() {
        if (diagcommproxy == null) {
            diagcommproxy = new ArrayList<Object>();
        }
        return this.diagcommproxy;
    }

}
