package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RELATED-DOCS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RELATED-DOCS", propOrder = {
    "relateddoc"
})
public class RELATEDDOCS {

    @XmlElement(name = "RELATED-DOC")
    protected List<RELATEDDOC> relateddoc;

    public List<RELATEDDOC> getRELATEDDOC() {
        if (relateddoc == null) {
            relateddoc = new ArrayList<RELATEDDOC>();
        }
        return this.relateddoc;
    }

}
