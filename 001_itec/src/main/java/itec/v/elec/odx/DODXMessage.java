package itec.v.elec.odx;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * A UDS message of a service, a request or a response: its parameters in the order they stand
 * in the message.
 */
@Entity
@Table(name = "ODX_MESSAGE")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class DODXMessage {

	@Id
	@GeneratedValue
	private long id;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@OrderColumn
	private List<DODXParameter> parameters = new ArrayList<DODXParameter>();

	public List<DODXParameter> getParameters() {
		return parameters;
	}

	/**
	 * @return the name of the message's first parameter, its service (e.g. "Negative response")
	 */
	public String getName() {
		return parameters.isEmpty() ? null : parameters.get(0).getName();
	}
}
