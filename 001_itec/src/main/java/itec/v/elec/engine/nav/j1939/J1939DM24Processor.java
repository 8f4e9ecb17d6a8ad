package itec.v.elec.engine.nav.j1939;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class J1939DM24Processor {
	private static final Logger logger = Logger.getLogger(J1939DM24Processor.class);

	private final int dm24Pgn = 0xFDB6;
	
	private int address;
	
	private List<DM24SPNSupport> results = null;
	
	public interface Listener {
		/**
		 * This notification is sent when the DM24 has been gathered.
		 * @param processor the dm24 processor that has finished its gather.
		 */
		void dm24Gathered(J1939DM24Processor processor);
	}
	
	private Bus bus;
	private boolean moduleSupport;
	
	public boolean getModuleSupport() {
		return moduleSupport;
	}

	public J1939DM24Processor(Bus bus, int address) {
		this.bus = bus;
		this.address = address;
	}
	
	private Packet requestDM24() {

		// The request PGN goes in the high byte with the destination address in the low byte. Here
		// it is sent from 0xF9 to the module being queried.
		PacketImpl request = PacketImpl.newEmptyPacket(Protocol.J1939, ((0xEA << 8) |
				address), 0xF9, address, 6);
		request.set24(0, dm24Pgn);
		Bus.Filter filter = new Bus.DelayAndRetryFilter() {
			@Override
			public boolean matches(Packet response) {
				return (dm24Pgn == response.getId() &&
						response.getSourceAddress() == address);
			}
			@Override
			public int delayAndRetry(Packet response) {
				// An acknowledgment (0xE800) that names the DM24 PGN is a reply to this request.
				// Control byte 0x03 asks for a retry after 50, and any other control byte gives
				// -2. Packets that are not acknowledgments give -1.
				if (response.getId() == 0xE800 &&
						response.get24(5) == dm24Pgn) {
					return (response.get8(0) == 0x03)? 50: -2;
				} else {
					return -1;
				}
			}
		};
		
		Packet reply = bus.sendAndWait(request, filter, 15000, 1);
		
		// An acknowledgment is never treated as DM24 data, so the caller sees it the same way as a
		// timeout.
		if (reply != null && reply.getId() != 0xE800) {
			return reply;
		}
			
		return null;
	}
	
	private void processDM24Packet(Packet packet) {
		
		final int CHUNK_LENGTH = 4;
		
		// Each supported SPN takes a 4-byte record: the low 16 bits of the SPN, a byte with the 3
		// high SPN bits on top and the flags below, and a length byte. A clear flag bit means that
		// kind of support is present.
		for (int i = 0, length = 0; i < packet.getData().length; i += CHUNK_LENGTH) {
			int spn = packet.get16(i) | (packet.get8(i + 2) & 0xE0) << 11;
			int flags = packet.get8(i + 2);
			boolean isScaled = ((flags & 4) == 0);
			boolean isDataStream = ((flags & 2) == 0);
			boolean isFF = ((flags & 1) == 0);
			length = packet.get8(i + 3);
			
			results.add(new DM24SPNSupport(spn, isScaled, isDataStream, isFF, length));
		}
	}
	
	/**
	 * Uses the specified address to request a dm24 message and decodes and processes the result.
	 * 
	 * @param forceRefresh Force a refresh.
	 * @return dm24 results collected.
	 */
	public List<DM24SPNSupport> getDm24ResultsSynchronous(boolean forceRefresh) {
		// Results are cached after the first request, even when it got no response, so an empty
		// list is also reused. Only forceRefresh sends the request again. It builds a new list, so
		// lists returned earlier are left unchanged.
		if (results == null || forceRefresh) {//results have not run yet.
			
			results = new ArrayList<DM24SPNSupport>();
			
			logger.debug("Sending DM24 Request.");
			Packet response = requestDM24();
			moduleSupport = (response != null);

			if (response == null) {
				logger.debug("No Dm24 Repsonse.");
			} else {
				logger.debug("Processing Dm24 Repsonse.");
				logger.debug(response);
				processDM24Packet(response);
			}

		}
		
		return results;
	}
}
