package com.torriza.vei.odx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for br complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "br")
@XmlRootElement(name = "br")
public class Br {

}
