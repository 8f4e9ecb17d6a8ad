package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SIZEDEF-FILTER complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SIZEDEF-FILTER", propOrder = {
    "filtersize"
})
public class SIZEDEFFILTER
    extends FILTER
{

    @XmlElement(name = "FILTER-SIZE")
    protected Long filtersize;

    public Long getFILTERSIZE() {
        return filtersize;
    }

    public void setFILTERSIZE(Long value) {
        this.filtersize = value;
    }

}
