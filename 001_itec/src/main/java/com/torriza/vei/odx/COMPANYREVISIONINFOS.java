package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for COMPANY-REVISION-INFOS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPANY-REVISION-INFOS", propOrder = {
    "companyrevisioninfo"
})
public class COMPANYREVISIONINFOS {

    @XmlElement(name = "COMPANY-REVISION-INFO")
    protected List<COMPANYREVISIONINFO> companyrevisioninfo;

    public List<COMPANYREVISIONINFO> getCOMPANYREVISIONINFO() {
        if (companyrevisioninfo == null) {
            companyrevisioninfo = new ArrayList<COMPANYREVISIONINFO>();
        }
        return this.companyrevisioninfo;
    }

}
