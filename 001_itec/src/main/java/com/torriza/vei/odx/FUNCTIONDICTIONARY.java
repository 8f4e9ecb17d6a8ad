/*
 * JAXB binding for a FUNCTION-DICTIONARY element that extends ODXCATEGORY with function nodes,
 * node groups and additional audiences, each as one optional container object. Field access plus
 * propOrder fix the output order after the inherited content. Setters accept null, which drops
 * that element on the next marshal.
 */
package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FUNCTION-DICTIONARY", propOrder = {
        "functionnodes",
        "functionnodegroups",
        "additionalaudiences"
})
public class FUNCTIONDICTIONARY
        extends ODXCATEGORY {

    @XmlElement(name = "FUNCTION-NODES")
    protected FUNCTIONNODES functionnodes;
    // FUNCTION-NODE-GROUPS uses the same container type that FUNCTIONNODEGROUP also holds, so
    // groups listed here can nest further groups.
    @XmlElement(name = "FUNCTION-NODE-GROUPS")
    protected FUNCTIONNODEGROUPS functionnodegroups;
    @XmlElement(name = "ADDITIONAL-AUDIENCES")
    protected ADDITIONALAUDIENCES additionalaudiences;

    public FUNCTIONNODES getFUNCTIONNODES() {
        return functionnodes;
    }

    public void setFUNCTIONNODES(FUNCTIONNODES value) {
        this.functionnodes = value;
    }

    public FUNCTIONNODEGROUPS getFUNCTIONNODEGROUPS() {
        return functionnodegroups;
    }

    public void setFUNCTIONNODEGROUPS(FUNCTIONNODEGROUPS value) {
        this.functionnodegroups = value;
    }

    public ADDITIONALAUDIENCES getADDITIONALAUDIENCES() {
        return additionalaudiences;
    }

    public void setADDITIONALAUDIENCES(ADDITIONALAUDIENCES value) {
        this.additionalaudiences = value;
    }

}
