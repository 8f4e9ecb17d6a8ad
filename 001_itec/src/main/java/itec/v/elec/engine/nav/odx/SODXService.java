package itec.v.elec.engine.nav.odx;

import itec.util.Hex;
import itec.util.adapter.ISO15765Translator;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.v.elec.odx.DODXResponse;
import itec.v.elec.odx.DODXService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * One diagnostic service of a module, run over ISO 15765 on the module's bus: the request's values
 * are set, execute sends it and returns the response that the answer matches.
 */
public class SODXService {

	private static final Logger logger = Logger.getLogger(SODXService.class);

	/**
	 * The negative response code that asks the tester to wait for the answer.
	 */
	private static final int RESPONSE_PENDING = 0x78;

	private final SODXModule module;

	private final DODXService service;

	private final SODXMessage request;

	private final List<SODXMessage> responses = new ArrayList<SODXMessage>();

	private SODXMessage lastResponse;

	public SODXService(SODXModule module, DODXService service) {
		this.module = module;
		this.service = service;
		this.request = new SODXMessage(service.getRequest());
		for (DODXResponse r : service.getResponses()) {
			responses.add(new SODXMessage(r));
		}
	}

	public SODXModule getSModule() {
		return module;
	}

	public DODXService getDODXService() {
		return service;
	}

	public SODXMessage getRequest() {
		return request;
	}

	public List<SODXMessage> getResponses() {
		return responses;
	}

	/**
	 * @return the response the module's answer matches, its values read; null when the module does
	 *         not answer, or answers with none of the service's responses
	 */
	public SODXMessage execute() {
		lastResponse = null;
		if (module.getBus() == null) {
			return null;
		}
		byte[] data = request.marshal();
		Packet answer = new ISO15765Translator(module.getBus(), module.getModuleAddress(), module.getServiceToolAddress(),
				module.get78hTimeout(), RESPONSE_PENDING).sendAndWait(PacketImpl.newKWP2000(false, module.getServiceToolAddress(),
				module.getModuleAddress(), 0, data), module.getTimeout());
		if (answer == null) {
			logger.warn(service.getName() + ": no answer to " + Hex.encodeToString(data));
			return null;
		}
		byte[] a = answer.getData();
		for (SODXMessage r : responses) {
			if (r.matches(a)) {
				r.unmarshal(a);
				return lastResponse = r;
			}
		}
		logger.warn(service.getName() + ": unknown answer " + Hex.encodeToString(a));
		return null;
	}

	/**
	 * @return the response the module's last answer matched, or null
	 */
	public SODXMessage getLastResponse() {
		return lastResponse;
	}

	/**
	 * @return what the last negative response said, or an empty text
	 */
	public String getErrorString() {
		if (lastResponse == null || ((DODXResponse) lastResponse.getMessage()).isPositive()) {
			return "";
		}
		SODXParameter nrc = lastResponse.findParameter("nrc");
		return nrc == null || nrc.getValue() == null ? "negative response" : String.format("negative response code 0x%02X",
				((Number) nrc.getValue()).intValue());
	}

	@Override
	public String toString() {
		return service.getName();
	}
}
