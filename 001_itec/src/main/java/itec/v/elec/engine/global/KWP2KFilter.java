package itec.v.elec.engine.global;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;

/**
 * Bus filters that pick the answer to a KWP2000 request: its positive response (service id +
 * 0x40) or a negative response (0x7F) naming its service.
 */
public class KWP2KFilter {

	public static Bus.Filter getGlobalFilter(Packet request) {
		return getGlobalFilter(request, false);
	}

	/**
	 * @param matchIdentifier
	 *            a positive response must also echo the request's second byte (the local
	 *            identifier of a LID read)
	 */
	public static Bus.Filter getGlobalFilter(final Packet request, final boolean matchIdentifier) {
		final int service = request.get8(0);
		return new Bus.Filter() {
			public boolean matches(Packet p) {
				if (p == request || p.getLength() < 1 || !p.getProtocol().implementsProtocol(Protocol.Keyword2000))
					return false;
				if (p.get8(0) == 0x7F)
					return p.getLength() >= 2 && p.get8(1) == service;
				return p.get8(0) == ((service + 0x40) & 0xFF)
						&& (!matchIdentifier || (p.getLength() >= 2 && request.getLength() >= 2 && p.get8(1) == request.get8(1)));
			}
		};
	}
}
