package itec.util.adapter.j1939;

import static org.junit.Assert.assertEquals;

import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.j1939.SAE_J1939;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Values read from packets at the positions signals.xml gives.
 */
public class SpnTest {

	private static Spn spn(int pgnId, int spnId) throws Exception {
		NodeList pgns = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(SAE_J1939.class.getResourceAsStream("signals.xml")).getElementsByTagName("pgn");
		for (int i = 0; i < pgns.getLength(); i++) {
			Pgn pgn = new Pgn((Element) pgns.item(i));
			if (pgn.getId() == pgnId)
				for (Spn spn : pgn.getSpns())
					if (spn.getId() == spnId)
						return spn;
		}
		throw new AssertionError("SPN " + spnId + " not in PGN " + pgnId);
	}

	private static Packet packet(int pgn, int... data) {
		return PacketImpl.newPacket(itec.util.adapter.Protocol.J1939, pgn, 0x00, 0xFF, 6, data);
	}

	@Test
	public void valuesDecodeFromTheirSaePositions() throws Exception {
		// EEC1: engine speed 0x1F40 * 0.125 rpm = 1000 rpm in bytes 4-5, little-endian
		Packet eec1 = packet(0xF004, 0xF3, 0x7D, 0x7D, 0x40, 0x1F, 0x00, 0xFF, 0xFF);
		assertEquals(0x1F40, spn(61444, 190).decodeRaw(eec1));
		// engine torque mode in the low four bits of byte 1
		assertEquals(3, spn(61444, 899).decodeRaw(eec1));
		// amber warning lamp in bits 3-4 of DM1's byte 1
		assertEquals(1, spn(65226, 624).decodeRaw(packet(0xFECA, 0x14, 0xFF, 110, 0, 16, 2, 0xFF, 0xFF)));
		// a last byte of 0xFF says "not available"
		assertEquals(-1, spn(61444, 190).decodeRaw(packet(0xF004, 0xF3, 0x7D, 0x7D, 0xFF, 0xFF)));
	}

	@Test
	public void softwareIdentificationIsTheFirstStarSeparatedField() throws Exception {
		Packet soft = packet(0xFEDA, 2, 'N', 'X', '-', '1', '0', '*', 'C', 'A', 'L', '*');
		assertEquals("NX-10", spn(65242, 234).decodeValue(soft));
	}
}
