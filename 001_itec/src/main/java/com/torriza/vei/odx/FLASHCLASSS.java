package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FLASH-CLASSS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLASH-CLASSS", propOrder = {
    "flashclass"
})
public class FLASHCLASSS {

    @XmlElement(name = "FLASH-CLASS")
    protected List<FLASHCLASS> flashclass;

    public List<FLASHCLASS> getFLASHCLASS() {
        if (flashclass == null) {
            flashclass = new ArrayList<FLASHCLASS>();
        }
        return this.flashclass;
    }

}
