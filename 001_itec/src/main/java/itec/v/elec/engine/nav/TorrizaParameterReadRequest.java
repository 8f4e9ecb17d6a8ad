/*
 * Reads one parameter's value or tattletale count from the engine and writes the outcome back onto
 * the parameter. execute sends a request packet only when the parameter belongs to an engine that
 * knows its id and has no cached value. It waits for a reply with the given timeout and retry
 * count, then acts on the reply's return code. Whatever happens, the matching pending flag on the
 * parameter is cleared, so TorrizaParameter may issue another request.
 */
package itec.v.elec.engine.nav;

import itec.util.Messages;
import itec.util.adapter.Packet;

import org.apache.log4j.Logger;

public class TorrizaParameterReadRequest extends TorrizaEngineRequest {
	private static final Logger LOG = Logger.getLogger(TorrizaParameterReadRequest.class);
	private static final Messages messages = Messages.getMessages(Resources.class);
	
	private boolean readTattletale = false;
	private final TorrizaParameter parameter;
	private final int timeout;
	private final int tries;
	
	public TorrizaParameterReadRequest(TorrizaParameter parameter, boolean readTattletale, int timeout, int tries) {
		super();
		this.parameter = parameter;
		this.readTattletale = readTattletale;
		this.timeout = timeout;
		this.tries = tries;
	}

	public boolean isReadTattletale() {
		return readTattletale;
	}

	@Override
	public void execute() {
		requestParameter();
	}

	protected void requestParameter() {
		TorrizaParameter parameter = getParameter();
		TorrizaEngine engine = parameter.getEngine();
		try {
			if (engine != null && engine.getSParameterById(parameter.getId()) != null) {
				if (parameter.getCachedValue() == null) {
					TorrizaEngine.EnginePacket packet = engine.createParameterRequestPacket(parameter, isReadTattletale());
					// Both calls are keyed by the parameter's block; the timestamp is set before
					// sending and set again once a reply arrives.
					engine.delayPPProgCommand(parameter.getBlock());
					engine.setLstPPModeMsgTime(parameter.getBlock(), System.currentTimeMillis());
					if (LOG.isDebugEnabled())
						LOG.debug("Reading parameter:" + parameter);
					Packet response = engine.sendAndWait(packet, packet.getFilter(), timeout, tries);
					if (response != null) {
						parameter.setReadError(false);
						engine.setLstPPModeMsgTime(parameter.getBlock(),System.currentTimeMillis());
						engine.setTotalTattleTale(parameter, engine.getTotalTattleTales(response));
						int returnStatus = engine.getReturnCode(response);
						switch (returnStatus) {
						case 0:
							if (LOG.isDebugEnabled())
								LOG.debug("Success:" + parameter);
							byte[] responseValue = engine.getValue(response);

							if (!isReadTattletale()) {

								if (LOG.isDebugEnabled()) {
									LOG.debug("Updating parameter:" + parameter + " value:" + responseValue);
								}
								parameter.updateValue(responseValue);
							} else {
								// Tattletale bytes are read big-endian into an int, so 01 02 gives
								// 0x0102 = 258. With more than four bytes, only the last four
								// remain.
								int result = 0;
								for (byte b: responseValue) {
									result <<= 8;
									result |= b & 0xFF;
								}
								parameter.setTattleTale(result);
							}
							break;
						// These codes remove the parameter from the engine's map instead of
						// marking a read error.
						case 6:
						case 11:
							if (LOG.isDebugEnabled())
								LOG.info("Unknown Parameter " + parameter.getName() + " "
										+ parameter.getBlock() + ":"
										+ parameter.getLevel());
							engine.removeParameterFromMap(parameter);
							break;
						case 9:
							// Marks the parameter as needing PP mode and asks the engine for its
							// value again, so the next attempt carries that flag.
							engine.setInPPProgMode(parameter, false);
							if (LOG.isDebugEnabled())
								LOG.debug("Need to be in PP mode:" + parameter);
							parameter.setRequirePPMode(true);
							engine.requestParameterValue(parameter);
							break;
						case 13:
							if (LOG.isDebugEnabled())
								LOG.debug("No tattletale:" + parameter);
							// Sets the override that isHasTattleTale returns, so
							// getFreshTattleTale stops sending tattletale requests for this
							// parameter.
							parameter.setHasTattleTale(false);
							break;
						default:
							// Any other code is a read error whose message comes from
							// getPPMessage.
							parameter.setReadError(true);

							parameter.setReadErrorMessage(TorrizaEngine.getPPMessage(returnStatus));
							if (LOG.isInfoEnabled())
								LOG.info("Error " + response.get8(1) + ":"
										+ response.get8(2) + " " + TorrizaEngine.getPPMessage(returnStatus));
							break;
						}
					} else {
						parameter.setReadError(true);
						parameter.setReadErrorMessage(messages.msg("TorrizaParameterReadRequest.no_response_from_engine"));

						if (LOG.isDebugEnabled()) {
							LOG.debug("No response:" + parameter.getId() + ":" + packet);
						}
					}

				}
			}

		} catch (Throwable t) {
			LOG.warn("", t);
			// Checked exceptions are wrapped so the failure still reaches the caller of execute
			// after logging.
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		} finally {
			// Runs on every exit, including the skipped cases above, so the flag set in getValue
			// or getTattleTale is always released.
			if (isReadTattletale()) {
				parameter.clearTTPending();
			} else {
				parameter.clearPending();
			}
		}
	}

	public TorrizaParameter getParameter() {
		return parameter;
	}
	
	@Override
	public String toString() {
		TorrizaParameter p = getParameter();
		StringBuffer s = new StringBuffer();
		s.append("Reading parameter ").append(p.getBlock()).append(":").append(p.getLevel()).append(" (").append(p.getName()).append(")");
		return s.toString();
	}

	
}
