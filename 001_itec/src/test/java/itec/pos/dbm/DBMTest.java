package itec.pos.dbm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.tools.bzip2.CBZip2OutputStream;
import org.junit.Test;

public class DBMTest {

	private static byte[] b(String s) {
		return s.getBytes();
	}

	@Test
	public void replacesRemovesAndKeepsRecordsThroughAReorganisation() throws Exception {
		DBMInMemory dbm = new DBMInMemory(3, new byte[0], false);
		for (long k = 1; k <= 7; k++) {
			dbm.put(k, b("v" + k));
		}
		dbm.put(4, b("four"));
		assertFalse(dbm.remove(99));
		dbm.remove(5);
		assertEquals(6, dbm.size());
		assertArrayEquals(b("four"), dbm.get(4));
		assertNull(dbm.get(5));
		dbm.reorgIndexSize(11);
		long[] keys = dbm.keys();
		Arrays.sort(keys);
		assertArrayEquals(new long[] { 1, 2, 3, 4, 6, 7 }, keys);
		assertArrayEquals(b("v7"), dbm.get(7));
	}

	@Test
	public void readsExportedAndBzip2CompressedStoresReadOnly() throws Exception {
		DBMInMemory dbm = new DBMInMemory(5, new byte[0], false);
		dbm.put(-1, b("stamp"));
		dbm.put(42, b("answer"));
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		dbm.export(plain);
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		packed.write('B');
		packed.write('Z');
		CBZip2OutputStream bz = new CBZip2OutputStream(packed);
		bz.write(plain.toByteArray());
		bz.close();
		for (byte[] data : new byte[][] { plain.toByteArray(), packed.toByteArray() }) {
			DBMInMemory copy = new DBMInMemory(0, data, true);
			assertArrayEquals(b("answer"), copy.get(42));
			assertArrayEquals(b("stamp"), copy.get(-1));
			try {
				copy.put(43, b("x"));
				fail("a read-only store took a record");
			} catch (IOException e) {
				assertEquals("readonly DBM", e.getMessage());
			}
		}
		try {
			new DBMInMemory(0, b("not a store"), true);
			fail("read a store that is none");
		} catch (IOException e) {
			assertEquals("Not a DBM store: DBMInMemory:null", e.getMessage());
		}
	}
}
