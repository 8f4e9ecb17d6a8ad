package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DYN-DEFINED-SPEC complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DYN-DEFINED-SPEC", propOrder = {
    "dyniddefmodeinfos"
})
public class DYNDEFINEDSPEC {

    @XmlElement(name = "DYN-ID-DEF-MODE-INFOS")
    protected DYNIDDEFMODEINFOS dyniddefmodeinfos;

    public DYNIDDEFMODEINFOS getDYNIDDEFMODEINFOS() {
        return dyniddefmodeinfos;
    }

    public void setDYNIDDEFMODEINFOS(DYNIDDEFMODEINFOS value) {
        this.dyniddefmodeinfos = value;
    }

}
