package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XHTML ordered list of a DESCRIPTION.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ol", propOrder = {
    "li"
})
public class Ol {

    @XmlElement(name = "li")
    protected List<Li> li;

    public List<Li> getLI() {
        if (li == null) {
            li = new ArrayList<Li>();
        }
        return this.li;
    }

}
