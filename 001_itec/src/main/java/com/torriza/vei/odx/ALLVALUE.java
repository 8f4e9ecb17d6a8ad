package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Marker element: the environment data applies to all DTCs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ALL-VALUE")
public class ALLVALUE {

}
