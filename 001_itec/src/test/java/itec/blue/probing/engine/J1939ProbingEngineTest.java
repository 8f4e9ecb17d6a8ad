package itec.blue.probing.engine;

import static org.junit.Assert.assertEquals;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketBus;
import itec.util.adapter.PacketImpl;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The J1939 probe against an engine module at address 0 on a bus of this process, which answers
 * the parameter reads of block 88 and the software id request as the module does.
 */
public class J1939ProbingEngineTest {

	private static String probe(final String serial, final String engineCode, final String softwareId) throws Exception {
		PacketBus master = PacketBus.newInstance();
		Bus tool = master.clone();
		tool.setRunning(true);
		final Bus ecu = master.clone();
		ecu.setRunning(true);
		Thread module = new Thread() {
			@Override
			public void run() {
				for (Packet p; (p = ecu.read(3000)) != null;) {
					byte[] answer = null;
					int id = p.getId();
					if (id == 0xFFDD && p.get8(0) == 109) {
						id = 109;
						answer = new byte[8];
					} else if (id == 0xFFDD && p.get8(0) == 0x72 && p.get8(1) == 88) {
						String value = p.get8(2) == 0 ? serial : engineCode;
						if (value == null) continue;
						answer = ("\u0072\u0058\0\0\0\0\0" + value + "*").getBytes(StandardCharsets.US_ASCII);
					} else if (id == 0xEA00 && softwareId != null) {
						id = 65242;
						answer = ("\u0001" + softwareId + "*").getBytes(StandardCharsets.US_ASCII);
					}
					if (answer != null) ecu.send(PacketImpl.newJ1939(false, id, 0, 249, 6, System.currentTimeMillis(), answer));
				}
			}
		};
		module.setDaemon(true);
		module.start();
		return new J1939ProbingEngine().findEngine(tool);
	}

	@Test
	public void theSerialNumberNamesTheEngineAndItsCodeTheBrand() throws Exception {
		assertEquals("ct11", probe("106HM2Y1234567", "KBK12345", null));
		assertEquals("i783", probe("106HM2Y1234567", "XYZ", null));
		assertEquals("i313", probe("466HM2U2123456", null, null));
	}

	@Test
	public void withoutAKnownSerialNumberTheSoftwareIdNamesTheEngine() throws Exception {
		assertEquals("i783", probe("00000000000000", null, "OD12345"));
		assertEquals("v134", probe(null, null, "PRS2SGB0"));
		// the v134 row finds its pattern here, but its exclusion too
		assertEquals("v152", probe(null, null, "PRD2SDU1"));
		assertEquals(null, probe(null, null, "ZZZ"));
	}
}
