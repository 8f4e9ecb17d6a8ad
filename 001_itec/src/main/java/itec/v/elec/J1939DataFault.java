package itec.v.elec;

import itec.v.elec.engine.EngineType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The stored text of a J1939 fault (SPN and FMI from a source address) of an engine type, with
 * its fault code and diagnostic trouble code.
 */
@Entity
@Table(name = "J1939_FAULT")
public class J1939DataFault implements DFault {

	/**
	 * The fault code.
	 */
	@Id
	private int id;

	private int spn;

	private int fmi;

	private int sourceAddress;

	private int dtc;

	@Column(length = 1024)
	private String message;

	@ManyToOne(fetch = FetchType.LAZY)
	private EngineType engine;

	@XmlAttribute
	public int getId() {
		return id;
	}

	@XmlAttribute
	public int getSpn() {
		return spn;
	}

	@XmlAttribute
	public int getFmi() {
		return fmi;
	}

	@XmlAttribute
	public int getSourceAddress() {
		return sourceAddress;
	}

	@XmlAttribute
	public int getDtc() {
		return dtc;
	}

	@XmlAttribute
	public String getMessage() {
		return message;
	}
}
