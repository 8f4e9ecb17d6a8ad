package itec.util.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The RP1210 J1939 frames: a PDU1 PGN travels with its PS byte cleared and the destination in its own byte, and
 * comes back the same way, so the id compares with the PGN; a PDU2 PGN keeps its PS byte.
 */
public class J1939ProtocolTest {

	@Test
	public void pdu1DestinationMovesBetweenPgnAndItsOwnByte() throws BusException {
		Packet request = PacketImpl.newJ1939(true, 0xEA00, 0xF9, 0x00, 6, 0, new byte[] { (byte) 0xDA, (byte) 0xFE, 0 });
		assertArrayEquals(new byte[] { 0, (byte) 0xEA, 0, 6, (byte) 0xF9, 0, (byte) 0xDA, (byte) 0xFE, 0 },
			Protocol.J1939.encodeMessage(request));

		byte[] rx = { 0, 0, 1, 2, 0, (byte) 0xEC, 0, 7, 0x00, (byte) 0xF9, 0x10, 20, 0, 3, (byte) 0xFF, (byte) 0xDA, (byte) 0xFE, 0 };
		Packet p = Protocol.J1939.decodeMessage(rx, 0, rx.length);
		assertEquals(0xEC00, p.getId());
		assertEquals(0x00, p.getSourceAddress());
		assertEquals(0xF9, p.getDestinationAddress());
		assertEquals(7, p.getPriority());
		assertEquals(0x102, p.getTimestamp());
		assertEquals(0xFEDA, p.get24(5));
	}

	@Test
	public void pdu2PgnKeepsItsGroupExtension() throws BusException {
		byte[] rx = { 0, 0, 0, 0, (byte) 0xCA, (byte) 0xFE, 0, 6, 0x00, (byte) 0xFF, 0, 0, 110, 0, 3, 1, 0, 0 };
		Packet p = Protocol.J1939.decodeMessage(rx, 0, rx.length);
		assertEquals(0xFECA, p.getId());
		assertEquals(8, p.getLength());
		assertArrayEquals(new byte[] { (byte) 0xCA, (byte) 0xFE, 0, 6, 0x00, (byte) 0xFF, 0, 0, 110, 0, 3, 1, 0, 0 },
			Protocol.J1939.encodeMessage(p));
	}
}
