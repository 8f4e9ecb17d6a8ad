package com.torriza.serviceframework.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torriza.serviceframework.BlueSplit;
import com.torriza.serviceframework.BlueTearOff;
import com.torriza.serviceframework.panels.BusLogPanel;
import com.torriza.vei.util.LSString;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.junit.Test;

public class SFSessionTest {

	@Test
	public void aWorkspaceOfTabsSplitsAndPanelsIsStoredAndBuiltAgain() throws Exception {
		BlueTearOff tabs = new BlueTearOff();
		BusLogPanel log = new BusLogPanel(4096);
		tabs.addTab(new LSString(Locale.US, "Bus Log"), log);
		BlueTearOff inner = new BlueTearOff();
		inner.addTab(new LSString(Locale.US, "Plain"), new JPanel());
		tabs.addTab(new LSString(Locale.US, "Split"), new BlueSplit(JSplitPane.VERTICAL_SPLIT, inner, new JPanel()));
		tabs.setSelectedIndex(1);

		SFSession session = new SFSession();
		session.setName("Performance");
		session.parse(tabs);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		session.store(out);

		SFSession loaded = new SFSession();
		loaded.load(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("Performance", loaded.getName());
		BlueTearOff again = (BlueTearOff)loaded.getElement().allocate();
		assertEquals(2, again.getTabCount());
		assertEquals("Bus Log", again.getTitleAt(0));
		assertEquals("Split", again.getLSTitleAt(1).getValue(Locale.US));
		assertTrue(again.getComponentAt(0) instanceof BusLogPanel);
		BlueSplit split = (BlueSplit)again.getComponentAt(1);
		assertEquals(JSplitPane.VERTICAL_SPLIT, split.getOrientation());
		Component left = split.getLeftComponent();
		assertEquals("Plain", ((BlueTearOff)left).getTitleAt(0));
		assertEquals(JPanel.class, ((BlueTearOff)left).getComponentAt(0).getClass());
		assertEquals(JPanel.class, split.getRightComponent().getClass());
	}
}
