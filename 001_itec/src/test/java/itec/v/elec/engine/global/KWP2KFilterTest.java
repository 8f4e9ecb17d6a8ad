package itec.v.elec.engine.global;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;

import org.junit.Test;

/**
 * A request's filter takes its positive response or a negative response naming its service, and,
 * for a LID read, only the answer about the same LID.
 */
public class KWP2KFilterTest {

	private static Packet kwp(int... data) {
		byte[] b = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			b[i] = (byte) data[i];
		return PacketImpl.newKWP2000(false, 0x10, 0xF1, 0, b);
	}

	@Test
	public void answersToTheRequestMatch() {
		Bus.Filter filter = KWP2KFilter.getGlobalFilter(kwp(0x1A, 0x9B));
		assertTrue(filter.matches(kwp(0x5A, 0x9B, 'P')));
		assertTrue(filter.matches(kwp(0x7F, 0x1A, 0x12)));
		assertFalse(filter.matches(kwp(0x7F, 0x21, 0x12)));
		assertFalse(filter.matches(kwp(0x7E)));
		assertFalse(filter.matches(PacketImpl.newJ1939(false, 0xFEDA, 0, 0xF9, 6, 0, new byte[] { 0x5A, (byte) 0x9B })));
	}

	@Test
	public void aLidReadTakesOnlyItsOwnLid() {
		Bus.Filter filter = KWP2KFilter.getGlobalFilter(kwp(0x21, 0x01), true);
		assertTrue(filter.matches(kwp(0x61, 0x01, 1, 2)));
		assertFalse(filter.matches(kwp(0x61, 0x90, 1, 2)));
		assertTrue(KWP2KFilter.getGlobalFilter(kwp(0x21, 0x01)).matches(kwp(0x61, 0x90, 1, 2)));
	}
}
