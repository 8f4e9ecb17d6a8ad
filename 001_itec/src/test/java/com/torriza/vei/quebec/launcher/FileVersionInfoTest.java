package com.torriza.vei.quebec.launcher;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileVersionInfoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsTheFileVersionOfTheVersionResource() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
		b.put("MZ some code".getBytes(StandardCharsets.US_ASCII));
		b.putShort((short) 92).putShort((short) 52).putShort((short) 0);
		b.put("VS_VERSION_INFO\0".getBytes(StandardCharsets.UTF_16LE)).putShort((short) 0);
		b.putInt(0xFEEF04BD).putInt(0x10000).putInt(0x20003).putInt(0x40000 | 12);
		File exe = tmp.newFile("app.exe");
		Files.write(exe.toPath(), b.array());
		assertEquals("2.3.4.12", FileVersionInfo.getExecutableVersion(exe.getPath()));
	}

	@Test
	public void aFileWithoutVersionResourceHasNoVersion() throws Exception {
		File exe = tmp.newFile("plain.exe");
		Files.write(exe.toPath(), "MZ some code".getBytes(StandardCharsets.US_ASCII));
		assertEquals("", FileVersionInfo.getExecutableVersion(exe.getPath()));
	}
}
