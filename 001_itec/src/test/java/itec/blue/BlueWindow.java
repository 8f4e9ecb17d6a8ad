package itec.blue;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts Blue on the simulated i783 for a test class, and works its window as a user would: menus, file choosers, messages.
 */
public class BlueWindow {
	static Blue blue;
	static File home;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("blue").toFile();
		new File(home, "Desktop").mkdir();
		System.setProperty("user.home", home.getPath());
		Blue.main(new String[0]);
		blue = Blue.getInstance();
		long end = System.currentTimeMillis() + 30000;
		while (BlueConsumerManager.instance().getEngine() == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertNotNull("no engine detected", BlueConsumerManager.instance().getEngine());
		// the cylinder performance analyzer asks for its program at the start
		for (long quiet = System.currentTimeMillis() + 5000; System.currentTimeMillis() < quiet; Thread.sleep(250)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing())
					SwingUtilities.invokeAndWait(w::dispose);
			}
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		blue.getEngineProber().cancelProbe();
		blue.getEngineProber().forceEngineSelection(null);
		blue.getBusAdapter().disconnect();
		SwingUtilities.invokeAndWait(blue::dispose);
	}

	static void click(String menu, String item) throws Exception {
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < blue.getJMenuBar().getMenuCount(); i++) {
				JMenu m = blue.getJMenuBar().getMenu(i);
				if (m.getText().equals(menu))
					for (int j = 0; j < m.getItemCount(); j++) {
						JMenuItem it = m.getItem(j);
						if (it != null && it.getText().equals(item)) {
							it.doClick();
							return;
						}
					}
			}
			throw new AssertionError(menu + " > " + item);
		});
	}

	static <T> T find(Container c, Class<T> cls) {
		for (Component child : c.getComponents()) {
			if (cls.isInstance(child))
				return cls.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, cls);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** The first showing dialog that holds a component of the class. */
	static <T> T waitFor(Class<T> cls, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(200)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					T t = find((JDialog) w, cls);
					if (t != null)
						return t;
				}
			}
		}
		throw new AssertionError("no dialog with " + cls.getSimpleName());
	}

	static void save(String menu, String item, File file) throws Exception {
		click(menu, item);
		final JFileChooser fc = waitFor(JFileChooser.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	/** Waits for the message that holds the text and closes it. */
	static void closeMessage(String text) throws Exception {
		for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end;) {
			final JOptionPane pane = waitFor(JOptionPane.class, 120000);
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
			if (String.valueOf(pane.getMessage()).contains(text))
				return;
		}
		throw new AssertionError(text);
	}

	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			AbstractButton b = child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()) ? (AbstractButton) child
					: child instanceof Container ? button((Container) child, text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/** Waits up to 30 s for the call to give something. */
	static <T> T until(Callable<T> call) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			T t = call.call();
			if (t != null)
				return t;
		}
		throw new AssertionError("waited in vain");
	}

	static <T> List<T> all(Container c, Class<T> cls) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (cls.isInstance(child))
				found.add(cls.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, cls));
		}
		return found;
	}
}
