package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FILTERS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FILTERS", propOrder = {
    "filter"
})
public class FILTERS {

    @XmlElement(name = "FILTER")
    protected List<FILTER> filter;

    public List<FILTER> getFILTER() {
        if (filter == null) {
            filter = new ArrayList<FILTER>();
        }
        return this.filter;
    }

}
