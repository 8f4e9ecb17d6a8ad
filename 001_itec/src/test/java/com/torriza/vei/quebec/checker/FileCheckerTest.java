package com.torriza.vei.quebec.checker;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCheckerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static int run(String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = FileChecker.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		return new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	@Test
	public void exitCodeTellsMatchMismatchAndError() throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
		assertEquals(0, run(f.getPath(), "A9993E364706816ABA3E25717850C26C9CD0D89D"));
		assertEquals(1, run(f.getPath(), "a9993e364706816aba3e25717850c26c9cd0d89d"));
		assertEquals(2, run(new File(tmp.getRoot(), "missing").getPath(), "00"));
	}
}
