package com.torriza.vei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import itec.util.Files;
import itec.util.Hex;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SubClassLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsTheJarsCopyFirstAndTheRestFromTheParent() throws Exception {
		File jar = tmp.newFile("itec.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("itec/util/Hex.class"));
			Files.copy(Hex.class.getResourceAsStream("Hex.class"), out);
		}
		File[] path = { jar };
		Class<?> hex = SubClassLoader.forName("itec.util.Hex", path);
		assertNotSame(Hex.class, hex);
		assertEquals(SubClassLoader.class, hex.getClassLoader().getClass());
		assertSame(Files.class, new SubClassLoader(path).loadClass("itec.util.Files"));
		assertEquals("010203", SubClassLoader.invokeStaticOn(path, "itec.util.Hex", String.class, "encodeToString", new byte[] { 1, 2, 3 }));
	}

}
