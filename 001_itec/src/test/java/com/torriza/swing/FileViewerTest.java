package com.torriza.swing;

import static org.junit.Assert.assertEquals;

import itec.randomaccess.BufferRandomAccess;
import itec.randomaccess.CachedRandomAccess;
import itec.randomaccess.FileRandomAccess;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void indexesTheLinesOfAFileAndCopiesTheSelectedOnes() throws Exception {
		File f = tmp.newFile("log.txt");
		StringBuilder text = new StringBuilder();
		// More lines than one 64-byte cache page holds offsets or text for.
		for (int i = 0; i < 200; i++) text.append("line ").append(i).append(i % 2 == 0 ? "\r\n" : "\n");
		Files.write(f.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));

		// Wired as FileViewer.main wires it.
		FileViewer view = new FileViewer();
		view.setRandomAccess(new CachedRandomAccess(new FileRandomAccess(f), 32, 64), new BufferRandomAccess(new byte[1024]));
		view.setLineCountPeriod(-1);
		assertEquals(201, view.getLineCount());
		assertEquals("line 150", view.getLine(150));
		assertEquals("line 0", view.getLine(0));
		view.selectRow(199);
		assertEquals("line 199" + System.getProperty("line.separator"), view.getSelectedText());
	}

	@Test
	public void setFileFollowsAGrowingFile() throws Exception {
		File f = tmp.newFile("grows.txt");
		Files.write(f.toPath(), "a\nbb\n".getBytes(StandardCharsets.UTF_8));
		FileViewer view = new FileViewer();
		view.setFile(f);
		view.setLineCountPeriod(-1);
		assertEquals(3, view.getLineCount());
		Files.write(f.toPath(), "ccc\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		// setFile's data cache keeps the file size for 200 ms.
		Thread.sleep(300);
		assertEquals(4, view.getLineCount());
		assertEquals("ccc", view.getLine(2));
	}

	@Test
	public void paintsTheLastLineWithoutANewline() throws Exception {
		File f = tmp.newFile("last.txt");
		Files.write(f.toPath(), "a\nbb".getBytes(StandardCharsets.UTF_8));
		final List<String> painted = new ArrayList<String>();
		FileViewer view = new FileViewer() {
			@Override
			protected Graphics style(Graphics g, int row, String str) {
				painted.add(str);
				return g;
			}
		};
		view.setFile(f);
		view.setLineCountPeriod(-1);
		Graphics g = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics();
		g.setClip(0, 0, 200, 200);
		view.paintComponent(g);
		assertEquals(Arrays.asList("a", "bb"), painted);
	}

}
