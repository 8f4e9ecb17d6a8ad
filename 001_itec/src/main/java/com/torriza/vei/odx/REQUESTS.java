package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for REQUESTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "REQUESTS", propOrder = {
    "request"
})
public class REQUESTS {

    @XmlElement(name = "REQUEST")
    protected List<REQUEST> request;

    public List<REQUEST> getREQUEST() {
        if (request == null) {
            request = new ArrayList<REQUEST>();
        }
        return this.request;
    }

}
