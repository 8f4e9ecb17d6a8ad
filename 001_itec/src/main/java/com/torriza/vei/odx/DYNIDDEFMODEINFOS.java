package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYN-ID-DEF-MODE-INFOS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYN-ID-DEF-MODE-INFOS", propOrder = {
    "dyniddefmodeinfo"
})
public class DYNIDDEFMODEINFOS {

    @XmlElement(name = "DYN-ID-DEF-MODE-INFO")
    protected List<DYNIDDEFMODEINFO> dyniddefmodeinfo;

    public List<DYNIDDEFMODEINFO> getDYNIDDEFMODEINFO() {
        if (dyniddefmodeinfo == null) {
            dyniddefmodeinfo = new ArrayList<DYNIDDEFMODEINFO>();
        }
        return this.dyniddefmodeinfo;
    }

}
