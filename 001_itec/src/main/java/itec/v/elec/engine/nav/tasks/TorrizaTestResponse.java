package itec.v.elec.engine.nav.tasks;

import com.torriza.vei.vehicle.SResponse;

import itec.v.elec.engine.nav.TorrizaResponse;

/**
 * The answer to a test request: the test's return code (0 is started or success) and its text.
 */
public class TorrizaTestResponse extends TorrizaResponse {

	public TorrizaTestResponse(int code, String message) {
		super(code, message);
	}

	public TorrizaTestResponse(SResponse response) {
		super(response.getCode(), response.getMessage());
	}
}
