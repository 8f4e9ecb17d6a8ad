package com.torriza.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torriza.vei.blue.wac.WacDataFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;

import org.junit.Test;

public class SignedObjTest {

	private static final String KEY = "com.torriza.vei.blue.wac.WacProcessor 1";

	@Test
	public void aWacFileIsReadBackOnlyUnchangedAndUnderItsKeyName() throws Exception {
		WacDataFile wac = new WacDataFile(new GregorianCalendar(2026, 11, 17, 9, 30),
				new WacDataFile.User("jdoe", "A1B", "00012345"),
				new WacDataFile.Vehicle("1HTMMAAL57H123456", "7H123456", "470HM2U1234567", "120000"),
				new WacDataFile.UpdateInfo("SMX", new GregorianCalendar(2026, 11, 17, 9, 0), new GregorianCalendar(2026, 11, 17, 9, 20)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SignedObj.marshal(wac, KEY, out);

		WacDataFile read = SignedObj.unmarshal(WacDataFile.class, KEY, new ByteArrayInputStream(out.toByteArray()));
		assertEquals(wac.getWac(), read.getWac());
		assertEquals("1HTMMAAL57H123456", read.getVehicle().getVin());

		try {
			SignedObj.unmarshal(WacDataFile.class, "another key", new ByteArrayInputStream(out.toByteArray()));
			fail("read under another key name");
		} catch (IOException expected) {
		}
		byte[] changed = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("120000", "020000").getBytes(StandardCharsets.UTF_8);
		try {
			SignedObj.unmarshal(WacDataFile.class, KEY, new ByteArrayInputStream(changed));
			fail("a changed file was read");
		} catch (IOException expected) {
		}
	}
}
