package itec.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.permission.AccessLevels;

import itec.util.ApplicationPackage;
import itec.util.BluePackage;
import itec.v.elec.engine.Engines;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The engine choice by hand: a leaf of the brand sets' tree; in simulator mode only engines the
 * program simulates.
 */
public class EngineSelectionDialogTest {

	static void select(JTree tree, Engines engine) {
		Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() == engine) {
				tree.setSelectionPath(new TreePath(node.getPath()));
				return;
			}
		}
		throw new AssertionError(engine + " is not offered");
	}

	@Test
	public void aLeafIsChosenAndInSimulatorModeOnlyASimulatedEngine() throws Exception {
		ApplicationPackage pro = new ApplicationPackage(BluePackage.SMX_PRO);
		EngineSelectionDialog dialog = new EngineSelectionDialog(null, true, pro, AccessLevels.DEALERS.getLevel());
		try {
			// sized for the whole tree, so the default path opens without squeezing the tree away
			assertTrue(dialog.getContentPane().getPreferredSize().width <= dialog.getContentPane().getWidth());
			JTree tree = BlueWindow.find(dialog.getContentPane(), JTree.class);
			AbstractButton ok = BlueWindow.button(dialog.getContentPane(), "OK");
			select(tree, Engines.i783);
			assertTrue(ok.isEnabled());
			select(tree, Engines.P800V24);
			assertFalse(ok.isEnabled());
			// an engine with no implementation
			select(tree, Engines.i63BX);
			assertFalse(ok.isEnabled());
			assertEquals(Engines.i783, dialog.getSelectedEngine());
			tree.setSelectionRow(0);
			assertFalse(ok.isEnabled());
		} finally {
			dialog.dispose();
		}

		dialog = new EngineSelectionDialog(null, false, pro, AccessLevels.DEALERS.getLevel());
		JTree tree = BlueWindow.find(dialog.getContentPane(), JTree.class);
		select(tree, Engines.P800V24);
		BlueWindow.button(dialog.getContentPane(), "OK").doClick();
		assertEquals(Engines.P800V24, dialog.getSelectedEngine());
		assertFalse(dialog.isDisplayable());

		dialog = new EngineSelectionDialog(null, false, pro, AccessLevels.DEALERS.getLevel());
		select(BlueWindow.find(dialog.getContentPane(), JTree.class), Engines.i783);
		dialog.dispose();
		assertEquals(Engines.i783, dialog.getSelectedEngine());
		BlueWindow.button(dialog.getContentPane(), "Cancel").doClick();
		assertNull(dialog.getSelectedEngine());
	}
}
