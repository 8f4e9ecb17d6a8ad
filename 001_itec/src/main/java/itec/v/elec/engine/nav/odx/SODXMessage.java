package itec.v.elec.engine.nav.odx;

import itec.v.elec.odx.DODXMessage;
import itec.v.elec.odx.DODXParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The request or one response of a running service, with a value for each of its parameters.
 */
public class SODXMessage {

	private final DODXMessage message;

	private final List<SODXParameter> parameters = new ArrayList<SODXParameter>();

	public SODXMessage(DODXMessage message) {
		this.message = message;
		for (DODXParameter p : message.getParameters()) {
			parameters.add(new SODXParameter(p));
		}
	}

	public DODXMessage getMessage() {
		return message;
	}

	public List<SODXParameter> getParameters() {
		return parameters;
	}

	/**
	 * @return the parameter with this short name or name, or null
	 */
	public SODXParameter findParameter(String name) {
		for (SODXParameter p : parameters) {
			if (name.equals(p.getParameter().getShortName()) || name.equals(p.getParameter().getName())) {
				return p;
			}
		}
		return null;
	}

	/**
	 * @return the message's bytes, each parameter at its place
	 */
	byte[] marshal() {
		int length = 0;
		for (SODXParameter p : parameters) {
			length = Math.max(length, p.getParameter().getBytePosition() + p.marshalLength());
		}
		byte[] buf = new byte[length];
		for (SODXParameter p : parameters) {
			p.marshalRaw(buf);
		}
		return buf;
	}

	/**
	 * @return true when every constant parameter of the message stands in data
	 */
	boolean matches(byte[] data) {
		for (SODXParameter p : parameters) {
			DODXParameter.Enhanced e = p.getParameter().getEnhanced();
			if (e.isConstant()) {
				Object v = new SODXParameter(p.getParameter()).unmarshalRaw(data);
				if (v == null || ((Number) v).longValue() != ((Number) e.getDefaultValue()).longValue()) {
					return false;
				}
			}
		}
		return true;
	}

	void unmarshal(byte[] data) {
		for (SODXParameter p : parameters) {
			p.unmarshalRaw(data);
		}
	}

	@Override
	public String toString() {
		return message.getName() + parameters;
	}
}
