package itec.v.elec;

import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Where a J1939 signal (SPN) stands: in which PGN, at which bit, sent from which source address,
 * and who may read it.
 */
@Entity
@Table(name = "SIGNAL_POINT")
public class SignalPoint implements DSignalPoint<SignalSpn> {

	@Id
	@GeneratedValue
	private long id;

	@ManyToOne(fetch = FetchType.EAGER)
	private SignalSpn signal;

	@ManyToOne(fetch = FetchType.EAGER)
	private SignalPgn signalPgn;

	private int bitOffset;

	private int matchingSourceAddress;

	@Enumerated(EnumType.STRING)
	private AccessLevels readAccessLevel;

	public SignalSpn getSignal() {
		return signal;
	}

	/**
	 * Sets only this, the owning side; {@link SignalSpn#getSignalPoints()} calls it.
	 */
	public void setSignal(SignalSpn signal) {
		this.signal = signal;
	}

	public SignalPgn getSignalPgn() {
		return signalPgn;
	}

	@XmlAttribute
	public int getBitOffset() {
		return bitOffset;
	}

	@XmlAttribute
	public int getMatchingSourceAddress() {
		return matchingSourceAddress;
	}

	/**
	 * UNAVAILABLE when none is stored.
	 */
	public AccessLevel getReadAccessLevel() {
		return readAccessLevel == null ? AccessLevels.UNAVAILABLE : readAccessLevel;
	}
}
