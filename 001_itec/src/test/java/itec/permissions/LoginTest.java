package itec.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;
import com.torriza.vei.permission.Access;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Logs in through the authentication dialog, which a display is needed for (xvfb-run gives one).
 */
public class LoginTest {

	private HttpServer server;
	private final List<String> prompts = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		assumeFalse("the login dialog needs a display", GraphicsEnvironment.isHeadless());
		Preferences.userNodeForPackage(Login.class).removeNode();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/dlb/", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		HttpContext acl = server.createContext("/dlb/secure/acl", ex -> {
			byte[] b = "<acl><permission level=\"55\" family=\"Engine\"/></acl>".getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		acl.setAuthenticator(new BasicAuthenticator("dlb") {
			public boolean checkCredentials(String user, String password) {
				return user.equals("jdoe") && password.equals("s3cret");
			}
		});
		server.start();
	}

	@After
	public void tearDown() throws Exception {
		if (server != null) {
			server.stop(0);
			Preferences.userNodeForPackage(Login.class).removeNode();
		}
	}

	private URL site() throws Exception {
		return new URL("http://localhost:" + server.getAddress().getPort() + "/dlb/");
	}

	/**
	 * Answers the next login dialogs with the user and the passwords given, one password a dialog.
	 */
	private void answer(final String user, final String... passwords) {
		// Each dialog builds its own content pane, which moves with it when the dialog is re-hosted
		// in another window; a pane is answered once.
		final List<Container> answered = new ArrayList<Container>();
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && ((JDialog)w).getRootPane() != null) {
				answered.add(((JDialog)w).getContentPane());
			}
		}
		Thread t = new Thread(() -> {
			for (String password : passwords) {
				JDialog d = null;
				while (d == null) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && !answered.contains(((JDialog)w).getContentPane()) && find(((JDialog)w).getContentPane(), JPasswordField.class) != null) {
							d = (JDialog)w;
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
				answered.add(d.getContentPane());
				final JDialog dialog = d;
				SwingUtilities.invokeLater(() -> fill(dialog.getContentPane(), user, password));
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static Component find(Container c, Class<?> type) {
		for (Component k : c.getComponents()) {
			Component f = type.isInstance(k) ? k : k instanceof Container ? find((Container)k, type) : null;
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private void fill(Container c, String user, String password) {
		AbstractButton ok = null;
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel) {
				prompts.add(((JLabel)k).getText());
			} else if (k instanceof JPasswordField) {
				((JPasswordField)k).setText(password);
			} else if (k instanceof JTextField) {
				((JTextField)k).setText(user);
			} else if (k instanceof JComboBox) {
				((JComboBox<?>)k).setSelectedItem(user);
			} else if (k instanceof Container) {
				for (Component b : ((Container)k).getComponents()) {
					if (b instanceof AbstractButton && "OK".equals(((AbstractButton)b).getText())) {
						ok = (AbstractButton)b;
					}
				}
			}
		}
		ok.doClick();
	}

	@Test(timeout = 60000)
	public void logsInOnlineThenOfflineFromTheStoredUser() throws Exception {
		Login online = new Login(site());
		assertTrue(online.isServerAvailable());
		answer("jdoe", "s3cret");
		assertEquals(Login.AuthenticationResult.AUTHENTICATED, online.authenticate());
		assertEquals("jdoe", online.getUserName());
		assertTrue(online.getLoginPermissions().hasLevel(Access.SOFTWARE, Access.Family.ENGINE));
		assertFalse(online.getLoginPermissions().hasLevel(Access.DEVELOPER, Access.Family.ENGINE));
		URL site = site();
		server.stop(0);

		// the same login offline checks the password again, though the list is still held
		answer("jdoe", "guess1", "guess2", "guess3");
		assertEquals(Login.AuthenticationResult.AUTHENTICATION_FAILED, online.authenticate());

		Login offline = new Login(site);
		answer("jdoe", "s3cret");
		assertEquals(Login.AuthenticationResult.AUTHENTICATED, offline.authenticate());
		assertTrue(prompts.contains("Unable to go online.  Log into existing account."));
		assertEquals("jdoe", offline.getUserName());
		assertEquals(Access.SOFTWARE, offline.getLoginPermissions().getLevel(Access.Family.ENGINE));
		assertEquals(Access.DISABLED, offline.getLoginPermissions().getLevel(Access.Family.TELEMATICS));

		Login wrong = new Login(site);
		answer("jdoe", "guess1", "guess2", "guess3");
		assertEquals(Login.AuthenticationResult.AUTHENTICATION_FAILED, wrong.authenticate());
		assertFalse(wrong.getLoginPermissions().hasLevel(Access.LIMITED, Access.Family.ENGINE));
	}

	@Test(timeout = 60000)
	public void offlineWithoutStoredUsersAsksForAFirstLogin() throws Exception {
		URL site = site();
		server.stop(0);
		assertEquals(Login.AuthenticationResult.OFFLINE_NO_USERS_IN_LOCALDB, new Login(site).authenticate());
	}
}
