package itec.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Connects an RP1210A adapter to the simulated device of the stubs module (its engine ECU sits at
 * J1939 address 0), sends a request through it and reads the answers back.
 */
public class RP1210ATest {

	@Test
	public void connectSendAndReadThroughTheStandIn() throws Exception {
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(RP1210ATest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		Bus tool = master.clone();
		tool.setRunning(true);
		RP1210A adapter = new RP1210A(device, master.clone());
		adapter.connect();
		try {
			// A request for the software id (PGN 65242); the 15-byte answer comes by RTS/CTS.
			Packet software = tool.sendAndWait(PacketImpl.newJ1939(true, 0xEA00, 0xF9, 0, 6, 0, new byte[] { (byte) 0xDA, (byte) 0xFE, 0 }),
					p -> p.getId() == 65242 && p.getSourceAddress() == 0, 3000, 1);
			assertNotNull(software);
			assertEquals("SIMENG 4.2.17*", new String(software.getData(1, software.getLength() - 1), "US-ASCII"));

			// The ECU broadcasts its two active faults in DM1 (PGN 65226) by BAM: pedal sensor
			// SPN 91 FMI 3 and injector 1 SPN 651 FMI 5.
			Packet dm1 = tool.wait(p -> p.getId() == 65226, 3000);
			assertNotNull(dm1);
			assertTrue(dm1.getLength() >= 10);
			assertEquals(91, dm1.get16(2));
			assertEquals(3, dm1.get8(4) & 0x1F);
			assertEquals(651, dm1.get16(6));
		}
		finally {
			adapter.disconnect();
		}
	}

	@Test
	public void withTransportLeftToTheDriverLongAnswersArriveWhole() throws Exception {
		RP1210ADevice device = RP1210ADevice.getDefaultDevice(RP1210ATest.class);
		device.setProtocol(Protocol.J1939);
		PacketBus master = PacketBus.newInstance();
		Bus tool = master.clone();
		tool.setRunning(true);
		RP1210A adapter = new RP1210A(device, master.clone());
		adapter.connect();
		try {
			// Reconnects the client with the address protected and no transport layer in Java.
			adapter.setUseInternalTP(false);
			Packet component = tool.sendAndWait(PacketImpl.newJ1939(true, 0xEA00, 0xF9, 0, 6, 0, new byte[] { (byte) 0xEB, (byte) 0xFE, 0 }),
					p -> p.getId() == 65259, 3000, 1);
			assertNotNull(component);
			assertEquals("SIMUL*EC-1200*0004711*ENGINE*", new String(component.getData(), "US-ASCII"));
		}
		finally {
			adapter.disconnect();
		}
	}
}
