package itec.biz;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import stubs.ActiveDirectory;

public class ContactTest {

	/**
	 * ADPool connects to the LDAP port 389 only, which a user other than root may not listen on
	 * (unless net.ipv4.ip_unprivileged_port_start allows it); the test is skipped there.
	 */
	@Test
	public void mainSearchesAndResolvesContactsInTheDirectory() throws Exception {
		try {
			new ServerSocket(389, 1, InetAddress.getLoopbackAddress()).close();
		} catch (java.io.IOException e) {
			assumeNoException("port 389 cannot be opened here", e);
		}
		InMemoryDirectoryServer ad = ActiveDirectory.start(ActiveDirectory.class.getResourceAsStream("ad.ldif"), 389);
		System.setProperty("itec.biz.ADPool.adServerName", "localhost");
		System.setProperty("itec.biz.ADPool.username", "svc-itec");
		System.setProperty("itec.biz.ADPool.password", "directory-secret");
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			Contact.main(new String[0]);
		} finally {
			System.setErr(err);
			ad.shutDown(true);
		}
		String s = out.toString("UTF-8");
		assertTrue(s, s.contains("Searching for Jane Sample time:"));
		assertTrue(s, s.contains("  id: user0001\n  displayName: Jane Sample\n  telephoneNumber: +1 630 555 0101\n  mail: jane.sample@corp.example\n  surname: Sample\n  initials: JS\n  location: Lisle\n  givenName: Jane\n  internal: true\n  disabled: false"));
		assertTrue(s, s.contains("  id: user0002\n  displayName: John Example"));
		assertTrue(s, s.contains("  givenName: John\n  internal: false\n  disabled: true\n"));
		assertTrue(s, s.contains("  givenName: Terry\n  internal: false\n  disabled: false\n  lockedout: true\n  expired: false"));
		assertTrue(s, s.contains("  givenName: Pat\n  internal: true\n  disabled: false\n  lockedout: false\n  expired: true"));
	}
}
