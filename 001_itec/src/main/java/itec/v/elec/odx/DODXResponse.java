package itec.v.elec.odx;

import javax.persistence.Entity;

/**
 * A response a UDS service may get: positive, or negative.
 */
@Entity
public class DODXResponse extends DODXMessage {

	private boolean positive;

	public boolean isPositive() {
		return positive;
	}
}
