package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LIBRARYS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LIBRARYS", propOrder = {
    "library"
})
public class LIBRARYS {

    @XmlElement(name = "LIBRARY")
    protected List<LIBRARY> library;

    public List<LIBRARY> getLIBRARY() {
        if (library == null) {
            library = new ArrayList<LIBRARY>();
        }
        return this.library;
    }

}
