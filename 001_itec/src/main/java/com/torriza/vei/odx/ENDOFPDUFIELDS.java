package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for END-OF-PDU-FIELDS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "END-OF-PDU-FIELDS", propOrder = {
    "endofpdufield"
})
public class ENDOFPDUFIELDS {

    @XmlElement(name = "END-OF-PDU-FIELD")
    protected List<ENDOFPDUFIELD> endofpdufield;

    public List<ENDOFPDUFIELD> getENDOFPDUFIELD() {
        if (endofpdufield == null) {
            endofpdufield = new ArrayList<ENDOFPDUFIELD>();
        }
        return this.endofpdufield;
    }

}
