package com.torriza.vei.quebec.windowsHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class RegistryReaderTest {

	private static final String KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";

	@Test
	public void readsValuesAndSubkeysThroughReg() {
		Map<String, Object> keys = RegistryReader.getKeys(KEY + "\\");
		assertEquals("Windows 10 Pro", keys.get("ProductName"));
		assertArrayEquals(new byte[] { (byte) 0xA4, 0, 0, 0, 3 }, Arrays.copyOf((byte[]) keys.get("DigitalProductId"), 5));
		assertTrue(keys.containsKey("LicenseInfo"));
		assertNull(keys.get("LicenseInfo"));
		assertFalse(keys.containsKey("InstallDate"));
		assertEquals(Arrays.asList("Fonts", "Winlogon"), RegistryReader.getChildren(KEY));
	}
}
