package com.torriza.vei.odx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for STATE-CHARTS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STATE-CHARTS", propOrder = {
    "statechart"
})
public class STATECHARTS {

    @XmlElement(name = "STATE-CHART")
    protected List<STATECHART> statechart;

    public List<STATECHART> getSTATECHART() {
        if (statechart == null) {
            statechart = new ArrayList<STATECHART>();
        }
        return this.statechart;
    }

}
