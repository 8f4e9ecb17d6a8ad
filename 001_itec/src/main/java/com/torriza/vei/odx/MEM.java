/*
 * Groups three child containers, sessions, data blocks and flash data, under one MEM element. JAXB
 * reads and writes the fields directly in propOrder sequence, and the getters and setters only
 * give other code access to them.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MEM", propOrder = {
    "sessions",
    "datablocks",
    "flashdatas"
})
public class MEM{
    
    // required = true marks these elements as mandatory in the schema. The fields are still null
    // until they are set or unmarshalled, so check them before use.
    @XmlElement(name = "SESSIONS", required = true)
    protected SESSIONS sessions;
    @XmlElement(name = "DATABLOCKS", required = true)
    protected DATABLOCKS datablocks;
    @XmlElement(name = "FLASHDATAS", required = true)
    protected FLASHDATAS flashdatas;
    
    public SESSIONS getSESSIONS() {
        return sessions;
    }
    
    public void setSESSIONS(SESSIONS value) {
        this.sessions = value;
    }
    
    public DATABLOCKS getDATABLOCKS() {
        return datablocks;
    }
    
    public void setDATABLOCKS(DATABLOCKS value) {
        this.datablocks = value;
    }
    
    public FLASHDATAS getFLASHDATAS() {
        return flashdatas;
    }
    
    public void setFLASHDATAS(FLASHDATAS value) {
        this.flashdatas = value;
    }
}
