package itec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitUtilsTest {

	@Test
	public void readsAndWritesLittleEndianFieldsAcrossBytes() {
		// J1939: a 16-bit value 0x1234 at byte 1 is sent as 34 12; a 2-bit field at bit 2 of byte 0
		byte[] frame = { (byte) 0x0C, 0x34, 0x12, (byte) 0xFF };
		assertEquals(0x1234, BitUtils.getValue(frame, 8, 16));
		assertEquals(3, BitUtils.getValue(frame, 2, 2));
		assertEquals(0x2340, BitUtils.getValue(frame, 4, 16));

		byte[] buf = BitUtils.setValue(new byte[] { (byte) 0xFF, 0, 0 }, 4, 12, 0xABC);
		assertArrayEquals(new byte[] { (byte) 0xCF, (byte) 0xAB, 0 }, buf);
		assertEquals(0xABC, BitUtils.getValue(buf, 4, 12));
	}
}
