package itec.blue.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torriza.serviceframework.BlueTearOff;
import com.torriza.vei.util.LSString;

import itec.denim.DataAccess;
import itec.v.data.BlueDataAccess;
import itec.v.elec.DSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

/**
 * Session's main: -dump writes the tab titles of stored sessions as properties, -insert reads a
 * session and writes it again with the titles of a language put in.
 */
public class SessionTest {

	@Test
	public void theTitlesAreDumpedFromTheStoreAndInsertedInAnotherLanguage() throws Exception {
		File dump = File.createTempFile("sessions", ".properties");
		Session.main(new String[] { "-dump", dump.getPath(), "Performance" });
		Properties titles = new Properties();
		titles.load(Files.newInputStream(dump.toPath()));
		assertEquals("Vehicle Information", titles.getProperty("Performance.getNames[0]"));
		assertEquals("Bus Log", titles.getProperty("Performance.getNames[1]"));

		File german = File.createTempFile("german", ".properties");
		try (FileWriter w = new FileWriter(german)) {
			w.write("root.getNames[0]=Fahrzeuginformation\nroot.getNames[1]=Busprotokoll\nroot.getNames[2]=Signale\n");
		}
		DataAccess.setInstance(new BlueDataAccess(new File(".")));
		String xml = DSession.find(DataAccess.getInstance().getEntityManager(), "Performance").getContent();
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(written, true, "UTF-8"));
			Session.main(new String[] { "-insert", "de", german.getPath() });
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		Session translated = new Session();
		translated.load(new ByteArrayInputStream(written.toByteArray()));
		BlueTearOff.TearOffElement tabs = (BlueTearOff.TearOffElement) (Object) translated.getElement();
		LSString first = tabs.getNames().get(0);
		assertEquals("Fahrzeuginformation", first.getValue(Locale.GERMAN));
		assertEquals("Vehicle Information", first.getValue(Locale.US));
		assertTrue(tabs.getPanels().size() >= 2);
	}
}
