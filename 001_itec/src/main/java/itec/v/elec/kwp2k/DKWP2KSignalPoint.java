package itec.v.elec.kwp2k;

import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;

import itec.v.elec.DSignalPoint;
import itec.v.elec.SignalSpn;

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
 * Where a signal stands in the answer to an ECU-info or LID read of a KWP2000 engine, and who
 * may read and write it.
 */
@Entity
@Table(name = "KWP2K_SIGNAL_POINT")
public class DKWP2KSignalPoint implements DSignalPoint<SignalSpn> {

	@Id
	@GeneratedValue
	private long id;

	@ManyToOne(fetch = FetchType.EAGER)
	private SignalSpn signal;

	private int bitOffset;

	@Enumerated(EnumType.STRING)
	private AccessLevels readAccessLevel;

	@Enumerated(EnumType.STRING)
	private AccessLevels writeAccessLevel;

	private boolean forceDisplayAsParameter;

	public DKWP2KSignalPoint() {
	}

	/**
	 * A copy of point for the same signal.
	 */
	public DKWP2KSignalPoint(DKWP2KSignalPoint point) {
		this.signal = point.signal;
		this.bitOffset = point.bitOffset;
		this.readAccessLevel = point.readAccessLevel;
		this.writeAccessLevel = point.writeAccessLevel;
		this.forceDisplayAsParameter = point.forceDisplayAsParameter;
	}

	public SignalSpn getSignal() {
		return signal;
	}

	@XmlAttribute
	public int getBitOffset() {
		return bitOffset;
	}

	/**
	 * UNAVAILABLE when none is stored.
	 */
	public AccessLevel getReadAccessLevel() {
		return readAccessLevel == null ? AccessLevels.UNAVAILABLE : readAccessLevel;
	}

	/**
	 * UNAVAILABLE when none is stored, which makes the signal read-only.
	 */
	public AccessLevel getWriteAccessLevel() {
		return writeAccessLevel == null ? AccessLevels.UNAVAILABLE : writeAccessLevel;
	}

	@XmlAttribute
	public boolean isForceDisplayAsParameter() {
		return forceDisplayAsParameter;
	}
}
