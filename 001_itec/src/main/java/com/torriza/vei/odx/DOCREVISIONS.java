package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DOC-REVISIONS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DOC-REVISIONS", propOrder = {
    "docrevision"
})
public class DOCREVISIONS {

    @XmlElement(name = "DOC-REVISION")
    protected List<DOCREVISION> docrevision;

    public List<DOCREVISION> getDOCREVISION() {
        if (docrevision == null) {
            docrevision = new ArrayList<DOCREVISION>();
        }
        return this.docrevision;
    }

}
