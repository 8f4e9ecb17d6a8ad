package itec.v.elec.odx;

import javax.persistence.Entity;

/**
 * The request a UDS service sends.
 */
@Entity
public class DODXRequest extends DODXMessage {
}
