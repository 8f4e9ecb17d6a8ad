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
 * <p>Java class for p complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "p", propOrder = {
    "content"
})
public class P {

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
