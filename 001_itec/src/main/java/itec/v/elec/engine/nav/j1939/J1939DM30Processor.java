package itec.v.elec.engine.nav.j1939;

import itec.util.Factory;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Asks a module for scaled test results: a DM7 (0xE300) with the test id and the SPN/FMI, answered
 * by a DM30 (0xA400) of 12-byte results (test id, SPN/FMI, SLOT, value, maximum, minimum) or by a
 * NACK (0xE800).
 */
public class J1939DM30Processor {
	private static final Logger LOG = Logger.getLogger(J1939DM30Processor.class);
	private static final int DM7 = 0xE300;
	private static final int DM30 = 0xA400;

	/**
	 * The test to ask for: an SPN and FMI (31 for all) and the test id (247: the scaled results of
	 * the SPN, 250: of the SPN and FMI).
	 */
	public static class DM30Request {
		private final int spn;
		private final int fmi;
		private final int testId;

		public DM30Request(int spn, int fmi, int testId) {
			this.spn = spn;
			this.fmi = fmi;
			this.testId = testId;
		}

		public int getSpn() {
			return spn;
		}

		public int getFmi() {
			return fmi;
		}

		public int getTestId() {
			return testId;
		}
	}

	/**
	 * A result with the fault its SPN and FMI stand for.
	 */
	public static class Result implements IJ1939Engine.DM30Result {
		private final int testId, spn, fmi, slot, value, maximum, minimum;
		private final J1939Fault fault;

		Result(Packet p, int off, J1939Fault fault) {
			testId = p.get8(off);
			spn = p.get16(off + 1) | (p.get8(off + 3) & 0xE0) << 11;
			fmi = p.get8(off + 3) & 0x1F;
			slot = p.get16(off + 4);
			value = p.get16(off + 6);
			maximum = p.get16(off + 8);
			minimum = p.get16(off + 10);
			this.fault = fault;
		}

		@Override
		public int getTestId() {
			return testId;
		}

		@Override
		public int getSpn() {
			return spn;
		}

		@Override
		public int getFmi() {
			return fmi;
		}

		@Override
		public int getSlot() {
			return slot;
		}

		@Override
		public int getValue() {
			return value;
		}

		@Override
		public int getMaximum() {
			return maximum;
		}

		@Override
		public int getMinimum() {
			return minimum;
		}

		/**
		 * @return whether the value lies within the limits
		 */
		public boolean isPassed() {
			return value >= minimum && value <= maximum;
		}

		public J1939Fault getFault() {
			return fault;
		}
	}

	private final Factory<J1939Fault> faultFactory;
	private final int address;

	public J1939DM30Processor(Factory<J1939Fault> faultFactory, int address) {
		this.faultFactory = faultFactory;
		this.address = address;
	}

	/**
	 * @return the results, empty when the module has none for the request, null without an answer
	 */
	public List<IJ1939Engine.DM30Result> process(Bus bus, final DM30Request request, int timeout, int tries) {
		if (bus == null) {
			return null;
		}
		byte[] data = { (byte) request.getTestId(), (byte) request.getSpn(), (byte) (request.getSpn() >> 8),
				(byte) ((request.getSpn() >> 16 & 7) << 5 | request.getFmi() & 0x1F), (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		Packet dm7 = PacketImpl.newPacket(Protocol.J1939, DM7 | address, 0xF9, address, 6, data);
		Bus own = bus.clone();
		own.setRunning(true);
		Packet reply;
		try {
			reply = own.sendAndWait(dm7, new Bus.Filter() {
				@Override
				public boolean matches(Packet p) {
					return p.getSourceAddress() == address && (p.getId() == DM30 || p.getId() == 0xE800 && p.get24(5) == DM7);
				}
			}, timeout, tries);
		} finally {
			own.setRunning(false);
		}
		if (reply == null) {
			LOG.debug("No DM30 for SPN " + request.getSpn());
			return null;
		}
		List<IJ1939Engine.DM30Result> results = new ArrayList<IJ1939Engine.DM30Result>();
		for (int off = 0; reply.getId() == DM30 && off + 12 <= reply.getLength(); off += 12) {
			J1939Fault fault = J1939Fault.decodeFault(faultFactory, Arrays.copyOf(reply.getData(off + 1, 3), 4), 0, address);
			results.add(new Result(reply, off, fault));
		}
		return results;
	}
}
