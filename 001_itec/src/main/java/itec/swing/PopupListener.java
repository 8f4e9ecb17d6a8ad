package itec.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu where the platform's popup gesture happens (press on some systems, release on
 * others). Subclasses may build the menu for each event by overriding getMenu.
 */
public class PopupListener extends MouseAdapter {

	private final JPopupMenu menu;

	public PopupListener(JPopupMenu menu) {
		this.menu = menu;
	}

	public JPopupMenu getMenu(MouseEvent e) {
		return menu;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		show(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		show(e);
	}

	private void show(MouseEvent e) {
		if (e.isPopupTrigger()) {
			JPopupMenu m = getMenu(e);
			if (m != null) m.show(e.getComponent(), e.getX(), e.getY());
		}
	}

}
