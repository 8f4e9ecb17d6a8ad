package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STRUCTURES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STRUCTURES", propOrder = {
    "structure"
})
public class STRUCTURES {

    @XmlElement(name = "STRUCTURE")
    protected List<STRUCTURE> structure;

    public List<STRUCTURE> getSTRUCTURE() {
        if (structure == null) {
            structure = new ArrayList<STRUCTURE>();
        }
        return this.structure;
    }

}
