package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * XHTML paragraph of a DESCRIPTION: text mixed with the inline elements b, i, u, sub, sup and br.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "p", propOrder = {
    "content"
})
public class P {

    // Text runs come as String entries and inline elements as their objects, in document order.
    @XmlMixed
    @XmlElementRefs({
        @XmlElementRef(type = B.class),
        @XmlElementRef(type = I.class),
        @XmlElementRef(type = U.class),
        @XmlElementRef(type = Sub.class),
        @XmlElementRef(type = Sup.class),
        @XmlElementRef(type = Br.class)
    })
    protected List<Object> content;

    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

}
