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
 * The signals in one local identifier (LID) of a KWP2000 engine, read with service 0x21 and
 * written with 0x3B.
 */
@Entity
@Table(name = "KWP2K_LID_GROUP")
public class DLIDGroup {

	@Id
	@GeneratedValue
	private long id;

	@ManyToOne(fetch = FetchType.LAZY)
	private DKWP2KEngine engine;

	private int lid;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinTable(name = "KWP2K_LID_GROUP_SIGNALS")
	@OrderColumn
	private List<DKWP2KSignalPoint> signals = new ArrayList<DKWP2KSignalPoint>();

	public DLIDGroup() {
	}

	/**
	 * A copy of group, with copies of its signal points, that belongs to engine.
	 */
	public DLIDGroup(DLIDGroup group, DKWP2KEngine engine) {
		this.engine = engine;
		this.lid = group.lid;
		for (DKWP2KSignalPoint signal : group.signals) {
			this.signals.add(new DKWP2KSignalPoint(signal));
		}
	}

	@XmlAttribute
	public int getLid() {
		return lid;
	}

	@XmlElement(name = "signal")
	public List<DKWP2KSignalPoint> getSignals() {
		return signals;
	}
}
