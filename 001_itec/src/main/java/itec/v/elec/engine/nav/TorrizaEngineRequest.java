/*
 * Base for engine requests that carry a creation time and a list of completion listeners.
 * Subclasses supply execute and call notifyListeners with the responses.
 */
package itec.v.elec.engine.nav;

import itec.v.elec.engine.EngineRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Request queued to a Torriza engine; its listeners hear about it when it completes.
 */
public abstract class TorrizaEngineRequest implements EngineRequest {
	public static interface RequestCompleteListener {
		void requestComplete(List<TorrizaResponse> responses, TorrizaEngineRequest request);
	}

	private List<RequestCompleteListener> listeners = Collections.synchronizedList(new ArrayList<RequestCompleteListener>());

	public void addListener(TorrizaEngineRequest.RequestCompleteListener listener) {
		// The contains check keeps a listener from being registered twice, so it is called once
		// per notification.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(RequestCompleteListener listener) {
		listeners.remove(listener);
	}

	public List<RequestCompleteListener> getListeners() {
		return listeners;
	}

	public void notifyListeners(List<TorrizaResponse> responses) {
		// Iterates over a copy, so a listener may add or remove listeners during its callback
		// without disturbing this loop.
		for (RequestCompleteListener listener : new ArrayList<RequestCompleteListener>(getListeners())) {
			listener.requestComplete(responses, this);
		}
	}

	@Override
	abstract public void execute();

	private long timeStamp = System.currentTimeMillis();

	@Override
	public long getTimeStamp() {
		return timeStamp;
	}
}
