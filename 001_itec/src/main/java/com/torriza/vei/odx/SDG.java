package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SDG complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SDG", propOrder = {
    "sdgcaption",
    "sdgOrSD"
})
public class SDG {

    @XmlElement(name = "SDG-CAPTION")
    protected SDGCAPTION sdgcaption;
    // Nested SDG groups and SD values share one list in document order.
    @XmlElements({
        @XmlElement(name = "SDG", type = SDG.class),
        @XmlElement(name = "SD", type = SD.class)
    })
    protected List<Object> sdgOrSD;
    @XmlAttribute(name = "GID")
    protected String gid;
    @XmlAttribute(name = "SI")
    protected String si;

    public SDGCAPTION getSDGCAPTION() {
        return sdgcaption;
    }

    public void setSDGCAPTION(SDGCAPTION value) {
        this.sdgcaption = value;
    }

    public List<Object> getSDGOrSD() {
        if (sdgOrSD == null) {
            sdgOrSD = new ArrayList<Object>();
        }
        return this.sdgOrSD;
    }

    public String getGID() {
        return gid;
    }

    public void setGID(String value) {
        this.gid = value;
    }

    public String getSI() {
        return si;
    }

    public void setSI(String value) {
        this.si = value;
    }

}
