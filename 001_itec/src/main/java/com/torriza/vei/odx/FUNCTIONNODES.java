package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FUNCTION-NODES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-NODES", propOrder = {
    "functionnode"
})
public class FUNCTIONNODES {

    @XmlElement(name = "FUNCTION-NODE")
    protected List<FUNCTIONNODE> functionnode;

    public List<FUNCTIONNODE> getFUNCTIONNODE() {
        if (functionnode == null) {
            functionnode = new ArrayList<FUNCTIONNODE>();
        }
        return this.functionnode;
    }

}
