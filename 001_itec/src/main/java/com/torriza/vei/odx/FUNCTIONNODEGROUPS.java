package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-NODE-GROUPS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-NODE-GROUPS", propOrder = {
    "functionnodegroup"
})
public class FUNCTIONNODEGROUPS {

    @XmlElement(name = "FUNCTION-NODE-GROUP")
    protected List<FUNCTIONNODEGROUP> functionnodegroup;

    public List<FUNCTIONNODEGROUP> getFUNCTIONNODEGROUP() {
        if (functionnodegroup == null) {
            functionnodegroup = new ArrayList<FUNCTIONNODEGROUP>();
        }
        return this.functionnodegroup;
    }

}
