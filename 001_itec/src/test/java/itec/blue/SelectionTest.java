package itec.blue;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

public class SelectionTest {

	private static List<Object> shown(Selection selection, String typed) {
		JTextField filter = (JTextField)selection.getComponent(0);
		filter.setText(typed);
		for (KeyListener l : filter.getKeyListeners())
			l.keyReleased(new KeyEvent(filter, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
		ListModel model = ((JList)((JScrollPane)selection.getComponent(1)).getViewport().getView()).getModel();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++) items.add(model.getElementAt(i));
		return items;
	}

	@Test
	public void theTypedTextFiltersTheListAndAPickIsHandedOn() {
		final List<String> picked = new ArrayList<String>();
		Selection selection = new Selection(Arrays.asList("ReadDataByIdentifier", "ClearDiagnosticInformation", "Read (extended)"),
				new Selection.SelectionListener() {
					public void onSelect(String item) { picked.add(item); }
				});
		assertEquals(3, shown(selection, "").size());
		assertEquals(Arrays.asList("ReadDataByIdentifier", "Read (extended)"), shown(selection, "read"));
		assertEquals(Arrays.asList("ClearDiagnosticInformation"), shown(selection, "^c.*info"));
		// a half typed expression is taken as plain text
		assertEquals(Arrays.asList("Read (extended)"), shown(selection, "(ext"));
		JList list = (JList)((JScrollPane)selection.getComponent(1)).getViewport().getView();
		list.setSelectedIndex(0);
		assertEquals(Arrays.asList("Read (extended)"), picked);
	}
}
