/*
 * JAXB-bound type for MATCHING-REQUEST-PARAM. It adds a request byte position and a byte length to
 * the inherited positionable-parameter fields, and propOrder writes REQUEST-BYTE-POS before
 * BYTE-LENGTH.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MATCHING-REQUEST-PARAM", propOrder = {
    "requestbytepos",
    "bytelength"
})
public class MATCHINGREQUESTPARAM
    extends POSITIONABLEPARAM
{

    // This is a primitive int, so a missing REQUEST-BYTE-POS element unmarshals as 0 and cannot be
    // told apart from an explicit 0.
    @XmlElement(name = "REQUEST-BYTE-POS")
    protected int requestbytepos;
    @XmlElement(name = "BYTE-LENGTH")
    @XmlSchemaType(name = "unsignedInt")
    protected long bytelength;
    
    public int getREQUESTBYTEPOS() {
        return requestbytepos;
    }
    
    public void setREQUESTBYTEPOS(int value) {
        this.requestbytepos = value;
    }
    
    public long getBYTELENGTH() {
        return bytelength;
    }
    
    public void setBYTELENGTH(long value) {
        this.bytelength = value;
    }

}
