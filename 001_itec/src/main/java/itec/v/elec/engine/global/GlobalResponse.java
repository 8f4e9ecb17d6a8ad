package itec.v.elec.engine.global;

import com.torriza.vei.vehicle.SResponse;

/**
 * The outcome of a request to a KWP2000 engine; code 0 is success.
 */
public class GlobalResponse implements SResponse {
	private final int code;
	private final String message;

	public GlobalResponse(int code, String message) {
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
}
