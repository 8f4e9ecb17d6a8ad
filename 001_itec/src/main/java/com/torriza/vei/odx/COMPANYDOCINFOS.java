package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPANY-DOC-INFOS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-DOC-INFOS", propOrder = {
    "companydocinfo"
})
public class COMPANYDOCINFOS {

    @XmlElement(name = "COMPANY-DOC-INFO")
    protected List<COMPANYDOCINFO> companydocinfo;

    public List<COMPANYDOCINFO> getCOMPANYDOCINFO() {
        if (companydocinfo == null) {
            companydocinfo = new ArrayList<COMPANYDOCINFO>();
        }
        return this.companydocinfo;
    }

}
