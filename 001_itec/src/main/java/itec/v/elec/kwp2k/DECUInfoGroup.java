package itec.v.elec.kwp2k;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * The signals in the answer to one ECU identification read (service 0x1A with the option
 * identifier) of a KWP2000 engine.
 */
@Entity
@Table(name = "KWP2K_ECU_INFO_GROUP")
public class DECUInfoGroup {

	@Id
	@GeneratedValue
	private long id;

	@ManyToOne(fetch = FetchType.LAZY)
	private DKWP2KEngine engine;

	private int identifier;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinTable(name = "KWP2K_ECU_INFO_GROUP_SIGNALS")
	@OrderColumn
	private List<DKWP2KSignalPoint> signals = new ArrayList<DKWP2KSignalPoint>();

	public DECUInfoGroup() {
	}

	/**
	 * A copy of group, with copies of its signal points, that belongs to engine.
	 */
	public DECUInfoGroup(DECUInfoGroup group, DKWP2KEngine engine) {
		this.engine = engine;
		this.identifier = group.identifier;
		for (DKWP2KSignalPoint signal : group.signals) {
			this.signals.add(new DKWP2KSignalPoint(signal));
		}
	}

	@XmlAttribute
	public int getIdentifier() {
		return identifier;
	}

	@XmlElement(name = "signal")
	public List<DKWP2KSignalPoint> getSignals() {
		return signals;
	}
}
