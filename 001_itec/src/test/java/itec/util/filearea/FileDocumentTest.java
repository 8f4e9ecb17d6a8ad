package itec.util.filearea;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDocumentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsLinesAndFollowsTheFileAsItGrows() throws Throwable {
		final Throwable[] failure = new Throwable[1];
		// The document's line cache may only be used on the event dispatch thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					follow();
				} catch (Throwable t) {
					failure[0] = t;
				}
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	private void follow() throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), "first\nsecond\n".getBytes(StandardCharsets.US_ASCII));
		FileDocument doc = new FileDocument(f);
		final List<DocumentEvent> inserts = new ArrayList<DocumentEvent>();
		doc.addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { inserts.add(e); }
			public void removeUpdate(DocumentEvent e) { }
			public void changedUpdate(DocumentEvent e) { }
		});
		assertEquals("first\nsecond\n", doc.getText(0, doc.getLength()));
		inserts.clear();
		RootElement root = (RootElement) doc.getDefaultRootElement();
		assertEquals("second\n", doc.getText(root.getElement(1).getStartOffset(), 7));
		assertEquals(1, root.getElementIndex(root.getElement(1).getStartOffset()));

		File one = tmp.newFile();
		Files.write(one.toPath(), "only\n".getBytes(StandardCharsets.US_ASCII));
		RootElement oneLine = (RootElement) new FileDocument(one).getDefaultRootElement();
		assertEquals(1, oneLine.getElementCount());
		assertEquals(5, oneLine.getElement(0).getEndOffset());

		Files.write(f.toPath(), "third\n".getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
		Thread.sleep(FileDocument.PERIOD + 50);
		assertEquals(19, doc.getLength());
		assertEquals(1, inserts.size());
		assertEquals(13, inserts.get(0).getOffset());
		assertEquals(6, inserts.get(0).getLength());
		assertEquals("third", doc.getText(root.getElement(2).getStartOffset(), 5));
	}
}
