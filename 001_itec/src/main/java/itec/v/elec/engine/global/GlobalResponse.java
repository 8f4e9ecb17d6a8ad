package itec.v.elec.engine.global;

import itec.v.elec.engine.nav.TorrizaResponse;

/**
 * The outcome of a request to a KWP2000 engine; code 0 is success. It is the same response as the
 * J1939 engines give.
 */
public class GlobalResponse extends TorrizaResponse {

	public GlobalResponse(int code, String message) {
		super(code, message);
	}
}
