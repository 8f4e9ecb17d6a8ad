package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SECURITYS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SECURITYS", propOrder = {
    "security"
})
public class SECURITYS {

    @XmlElement(name = "SECURITY")
    protected List<SECURITY> security;

    public List<SECURITY> getSECURITY() {
        if (security == null) {
            security = new ArrayList<SECURITY>();
        }
        return this.security;
    }

}
