package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPANY-DATAS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-DATAS", propOrder = {
    "companydata"
})
public class COMPANYDATAS {

    @XmlElement(name = "COMPANY-DATA")
    protected List<COMPANYDATA> companydata;

    public List<COMPANYDATA> getCOMPANYDATA() {
        if (companydata == null) {
            companydata = new ArrayList<COMPANYDATA>();
        }
        return this.companydata;
    }

}
