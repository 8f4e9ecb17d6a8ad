import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleUpdaterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File script(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), ("#!/bin/sh\n" + text + "\n").getBytes(StandardCharsets.US_ASCII));
		f.setExecutable(true);
		return f;
	}

	@Test
	public void replacesTheApplicationAndRestartsIt() throws Exception {
		script("app.exe", "echo old > ran.txt");
		script("app.new", "echo new > ran.txt");
		Process p = new ProcessBuilder("xvfb-run", "-a", System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "SimpleUpdater", "splash.png", tmp.getRoot().getPath(), "app.exe",
				"app.new").inheritIO().start();
		assertEquals(1, p.waitFor());
		File dir = tmp.getRoot();
		assertTrue(new File(dir, "app.exe.old").exists());
		assertTrue(!new File(dir, "app.new").exists());
		assertEquals("new", new String(Files.readAllBytes(new File(dir, "ran.txt").toPath()), StandardCharsets.US_ASCII).trim());
	}
}
