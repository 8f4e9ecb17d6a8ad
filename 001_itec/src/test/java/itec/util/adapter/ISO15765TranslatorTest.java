package itec.util.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * A request longer than a single frame goes out, one block of one frame at a time, through the translator to a module answering ISO 15765 on
 * PGN 0xDA00, and its answer, longer than a single frame too, comes back whole.
 */
public class ISO15765TranslatorTest {

	private static final int MODULE = 0x3D, TOOL = 0xF9;

	private static Packet frame(Bus bus) {
		return bus.wait(new Bus.Filter() {
			public boolean matches(Packet p) {
				return (p.getId() & 0xFF00) == 0xDA00 && p.getSourceAddress() == TOOL && p.getDestinationAddress() == MODULE;
			}
		}, 3000);
	}

	private static void send(Bus bus, int... data) {
		bus.send(PacketImpl.newPacket(Protocol.J1939, 0xDA00 | TOOL, MODULE, TOOL, 6, data));
	}

	/** The module: reads one segmented request, then answers it reversed, doubled in length. */
	private static byte[] module(Bus bus) {
		Packet first = frame(bus);
		int len = first.get16BigEndian(0) & 0xFFF;
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		request.write(first.getData(2, 6), 0, 6);
		// one consecutive frame per flow control: the sequence must go on from block to block
		for (int seq = 1; request.size() < len; seq++) {
			send(bus, 0x30, 1, 0, 0, 0, 0, 0, 0);
			Packet cf = frame(bus);
			assertEquals(0x20 | seq, cf.get8(0));
			request.write(cf.getData(1, 7), 0, Math.min(7, len - request.size()));
		}
		byte[] answer = new byte[2 * len];
		for (int i = 0; i < answer.length; i++)
			answer[i] = request.toByteArray()[len - 1 - i % len];
		send(bus, 0x10, answer.length, answer[0], answer[1], answer[2], answer[3], answer[4], answer[5]);
		assertEquals(0x30, frame(bus).get8(0));
		for (int offset = 6, seq = 1; offset < answer.length; offset += 7, seq++) {
			PacketImpl cf = PacketImpl.newJ1939(false, 0xDA00 | TOOL, MODULE, TOOL, 6, 0, new byte[8]);
			cf.set8(0, 0x20 | seq);
			cf.setData(1, answer, offset, Math.min(7, answer.length - offset));
			bus.send(cf);
		}
		return answer;
	}

	@Test
	public void segmentedRequestGetsItsSegmentedAnswer() throws Exception {
		PacketBus master = PacketBus.newInstance();
		final Bus moduleBus = master.clone();
		moduleBus.setRunning(true);
		final byte[][] answer = new byte[1][];
		Thread module = new Thread() {
			public void run() {
				answer[0] = module(moduleBus);
			}
		};
		module.start();
		byte[] request = { 0x22, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
		Packet response = new ISO15765Translator(master, MODULE, TOOL, 1000)
			.sendAndWait(PacketImpl.newKWP2000(false, TOOL, MODULE, 0, request), 3000);
		module.join();
		assertNotNull(response);
		assertEquals(40, response.getLength());
		assertArrayEquals(answer[0], response.getData());
	}
}
