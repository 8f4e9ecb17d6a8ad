package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCT-CLASSS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCT-CLASSS", propOrder = {
    "functclass"
})
public class FUNCTCLASSS {

    @XmlElement(name = "FUNCT-CLASS")
    protected List<FUNCTCLASS> functclass;

    public List<FUNCTCLASS> getFUNCTCLASS() {
        if (functclass == null) {
            functclass = new ArrayList<FUNCTCLASS>();
        }
        return this.functclass;
    }

}
