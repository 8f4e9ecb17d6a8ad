package itec.randomaccess;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;

import org.junit.Test;

public class CachedRandomAccessTest {

	@Test
	public void truncateDropsTheCachedBytesPastTheNewEnd() throws Exception {
		BufferRandomAccess base = new BufferRandomAccess(new byte[64]);
		CachedRandomAccess cache = new CachedRandomAccess(base, 4, 16);
		OutputStream out = cache.outputStream();
		out.write("old lines\n".getBytes());
		cache.setPosition(0);
		cache.truncate();
		out.write("new\n".getBytes());
		cache.flush();
		assertEquals(4, base.size());
		byte[] read = new byte[16];
		cache.setPosition(0);
		assertEquals(4, cache.inputStream().read(read));
		assertEquals("new\n", new String(read, 0, 4));
	}

	@Test
	public void aCloneReadsAtItsOwnPosition() throws Exception {
		CachedRandomAccess cache = new CachedRandomAccess(new BufferRandomAccess(null), 4, 16);
		cache.outputStream().write("0123456789".getBytes());
		CachedRandomAccess copy = cache.clone();
		copy.setPosition(4);
		byte[] read = new byte[4];
		assertEquals(4, copy.inputStream().read(read));
		assertEquals("4567", new String(read));
	}

}
