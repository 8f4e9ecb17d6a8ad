package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CASES complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CASES", propOrder = {
    "_case"
})
public class CASES {

    @XmlElement(name = "CASE")
    protected List<CASE> _case;

    public List<CASE> getCASE() {
        if (_case == null) {
            _case = new ArrayList<CASE>();
        }
        return this._case;
    }

}
