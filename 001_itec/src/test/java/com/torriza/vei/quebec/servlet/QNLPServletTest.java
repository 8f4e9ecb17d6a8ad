package com.torriza.vei.quebec.servlet;

import static org.junit.Assert.assertEquals;

import com.torriza.vei.quebec.checker.FileChecker;
import com.torriza.vei.quebec.quebecsettings.QNLP;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.JAXB;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QNLPServletTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts a Jetty on a free port with the servlet of the prefix at the context path, serving the temporary folder. */
	private Server start(String prefix, String contextPath) throws Exception {
		Server server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath(contextPath);
		context.setResourceBase(tmp.getRoot().getPath());
		ServletHolder holder = new ServletHolder(new QNLPServlet());
		holder.setInitParameter("prefix", prefix);
		context.addServlet(holder, "/launcher.qnlp");
		server.setHandler(context);
		server.start();
		return server;
	}

	@Test
	public void answersTheLauncherSettingsOfThePrefix() throws Exception {
		File download = tmp.newFolder("download");
		Files.write(new File(download, "app.zip").toPath(), "app".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(download, "jre.zip").toPath(), "jre".getBytes(StandardCharsets.US_ASCII));
		String[][] settings = { { "t.q.context", "http://localhost/app" }, { "t.q.next.qnlp", "next.qnlp" },
				{ "t.q.zip.name", "app.zip" }, { "t.q.title", "Blue" }, { "t.q.version", "1.10.1" },
				{ "t.q.jre.version", "17" }, { "t.q.jre.zip.name", "jre.zip" }, { "t.q.jnlp.path", "blue.jnlp" } };
		for (String[] s : settings) {
			System.setProperty(s[0], s[1]);
		}
		Server server = start("t", "/");
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/launcher.qnlp").openConnection();
			assertEquals(200, c.getResponseCode());
			assertEquals("text/xml", c.getContentType());
			QNLP.INFO info = JAXB.unmarshal(c.getInputStream(), QNLP.class).getInformation();
			assertEquals("Blue", info.getTitle());
			assertEquals("Blue.exe", info.getExecutableName());
			assertEquals("http://localhost/app/next.qnlp", info.getNextQNLP());
			assertEquals("http://localhost/app/download/app.zip", info.getExecutableAddress());
			assertEquals(FileChecker.createChecksum(new File(download, "app.zip").getPath()), info.getExecutableHash());
			assertEquals("1010001", info.getExecutableVersion());
			assertEquals("http://localhost/app/download/jre.zip", info.getJreAddress());
			assertEquals(FileChecker.createChecksum(new File(download, "jre.zip").getPath()), info.getJreHash());
			assertEquals("http://localhost/app/", info.getFailAddress());
			assertEquals("blue.jnlp", info.getJNLPLocation());
			assertEquals(null, info.getACLLocation());
		} finally {
			server.stop();
			for (String[] s : settings) {
				System.clearProperty(s[0]);
			}
		}
	}

	@Test
	public void addressesDefaultToTheRequestsContext() throws Exception {
		File download = tmp.newFolder("download");
		Files.write(new File(download, "app.zip").toPath(), "app".getBytes(StandardCharsets.US_ASCII));
		System.setProperty("u.q.zip.name", "app.zip");
		System.setProperty("u.q.jre.zip.name", "app.zip");
		Server server = start("u", "/app");
		try {
			String base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/app/";
			QNLP.INFO info = JAXB.unmarshal(new URL(base + "launcher.qnlp"), QNLP.class).getInformation();
			assertEquals(base + "download/app.zip", info.getExecutableAddress());
			assertEquals(base, info.getFailAddress());
		} finally {
			server.stop();
			System.clearProperty("u.q.zip.name");
			System.clearProperty("u.q.jre.zip.name");
		}
	}
}
