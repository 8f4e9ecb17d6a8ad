package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.elec.SGlobal;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SGlobalTableModelTest {

	private static SGlobal global(final int id, final String name) {
		return (SGlobal) Proxy.newProxyInstance(SGlobal.class.getClassLoader(), new Class<?>[] { SGlobal.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getId": return id;
					case "getName": return name;
					case "equals": return proxy == args[0];
					case "hashCode": return System.identityHashCode(proxy);
					default: return null;
					}
				});
	}

	@Test
	public void watchedGlobalsAreSetByIdAndClearedWithTheGlobals() {
		SGlobal speed = global(190, "Engine Speed");
		SGlobal cutout1 = global(5001, "Cylinder 1 cut out");
		SGlobalTableModel model = new SGlobalTableModel(Arrays.asList(speed, cutout1));
		model.addGlobals(Arrays.asList(speed));
		assertEquals(2, model.getRowCount());
		assertEquals("Engine Speed", model.getValueAt(0, SGlobalTableModel.Columns.NAME_COL.ordinal()));
		assertTrue(model.isCellEditable(1, SGlobalTableModel.Columns.WATCHED_COL.ordinal()));
		assertFalse(model.isCellEditable(1, SGlobalTableModel.Columns.VALUE_COL.ordinal()));

		model.setWatched(5001, true);
		assertEquals(Collections.singletonList(cutout1), model.getWatchedGlobals());
		assertEquals(Boolean.TRUE, model.getValueAt(1, SGlobalTableModel.Columns.WATCHED_COL.ordinal()));
		model.setValueAt(false, 1, SGlobalTableModel.Columns.WATCHED_COL.ordinal());
		assertTrue(model.getWatchedGlobals().isEmpty());

		model.setWatched(190, true);
		model.setGlobals(null);
		assertEquals(0, model.getRowCount());
		assertTrue(model.getWatchedGlobals().isEmpty());
	}
}
