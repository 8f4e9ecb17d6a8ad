package itec.v.elec;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A J1939 parameter group as an engine sends it: broadcast every retransmission rate
 * milliseconds, or sent on request only.
 */
@Entity
@Table(name = "J1939_PGN")
public class SignalPgn {

	/**
	 * The PGN.
	 */
	@Id
	private int id;

	private int retransmissionRate;

	private boolean onRequest;

	@XmlAttribute
	public int getId() {
		return id;
	}

	/**
	 * @return milliseconds between two broadcasts
	 */
	@XmlAttribute
	public int getRetransmissionRate() {
		return retransmissionRate;
	}

	@XmlAttribute
	public boolean isOnRequest() {
		return onRequest;
	}
}
