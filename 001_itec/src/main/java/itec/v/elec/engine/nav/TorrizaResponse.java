package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.SResponse;

/**
 * The answer of a Torriza engine to a request: its return code (0 is success) and text.
 */
public class TorrizaResponse implements SResponse {
	private final int code;
	private final String message;

	public TorrizaResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public boolean isSuccess() {
		return code == 0;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return code + ": " + message;
	}
}
