package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ROLES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ROLES", propOrder = {
    "role"
})
public class ROLES {

    @XmlElement(name = "ROLE")
    protected List<String> role;

    public List<String> getROLE() {
        if (role == null) {
            role = new ArrayList<String>();
        }
        return this.role;
    }

}
