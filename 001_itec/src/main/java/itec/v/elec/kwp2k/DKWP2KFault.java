package itec.v.elec.kwp2k;

import itec.v.elec.DFault;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * The stored text of a KWP2000 fault of an engine. A 24-bit fault record from the ECU matches
 * when its bits under mask equal pattern; it is shown as SPN, FMI and the fault code.
 */
@Entity
@Table(name = "KWP2K_FAULT")
public class DKWP2KFault implements DFault {

	@Id
	@GeneratedValue
	private long id;

	@ManyToOne(fetch = FetchType.LAZY)
	private DKWP2KEngine engine;

	private String code;

	private int spn;

	private int fmi;

	private int mask;

	private int pattern;

	@Column(length = 1024)
	private String description;

	public DKWP2KFault() {
	}

	/**
	 * A copy of fault that belongs to engine.
	 */
	public DKWP2KFault(DKWP2KFault fault, DKWP2KEngine engine) {
		this.engine = engine;
		this.code = fault.code;
		this.spn = fault.spn;
		this.fmi = fault.fmi;
		this.mask = fault.mask;
		this.pattern = fault.pattern;
		this.description = fault.description;
	}

	@XmlAttribute
	public String getCode() {
		return code;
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
	public int getMask() {
		return mask;
	}

	@XmlAttribute
	public int getPattern() {
		return pattern;
	}

	@XmlAttribute
	public String getDescription() {
		return description;
	}
}
