/*
 * A tear-off tab pane that keeps a list of localized LSString titles parallel to its tabs, index
 * for index. insertTab, removeTabAt and setTitleAt keep that list aligned with the tab strip, and
 * addTab(LSString) swaps the new tab's placeholder entry for the caller's object. TearOffElement
 * snapshots the tabs' component elements, titles and selection, so that allocate can rebuild the
 * pane and layout can restore each child and the selected tab. The context menu adds close and
 * rename actions for the tab under the mouse.
 */
package com.torriza.serviceframework;

import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.util.LSString;

import itec.swing.ITECOptionPane;
import itec.swing.TearOff;
import itec.util.Messages;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class BlueTearOff extends TearOff implements Element.Provider<BlueTearOff>
{

	private static final long serialVersionUID = 4614227198856833339L;
	private static final Messages msg = Messages.getMessages(Resources.class);

	public static class TearOffElement implements Element<BlueTearOff>
	{
		/**
		 * names and panels are parallel: entry i of each describes tab i.
		 */
		private List<LSString> names = new ArrayList<LSString>();
		private List<Element<Component>> panels = new ArrayList<Element<Component>>();
		private int selected;

		public TearOffElement()
		{

		}
		public TearOffElement(BlueTearOff tearoff)
		{
			for(int i = 0; i < tearoff.getTabCount(); i++)
			{
				panels.add(SFSession.parseCompenent(tearoff.getComponentAt(i)));
				// Reads the outer class's private titles directly, taking the stored LSString
				// objects rather than the plain tab text.
				names.add(tearoff.titles.get(i));
			}
			selected = tearoff.getSelectedIndex();
		}

		public BlueTearOff allocate()
		{
			BlueTearOff tearoff = new BlueTearOff();
			for(int i = 0; i < panels.size(); i++)
			{
				Component c = panels.get(i).allocate();
				// The title's current value also becomes the component's name.
				c.setName(names.get(i).getValue());
				tearoff.addTab(names.get(i), c);
			}
			return tearoff;
		}

		public List<LSString> getNames()
		{
			return names;
		}

		public List<Element<Component>> getPanels()
		{
			return panels;
		}

		public int getSelected()
		{
			return selected;
		}

		public void layout(BlueTearOff tearoff)
		{
			// Assumes the target's tabs are in the order allocate added them; the selection is
			// restored only after the children are laid out.
			for(int i = 0; i < panels.size(); i++)
			{
				panels.get(i).layout(tearoff.getComponentAt(i));
			}
			tearoff.setSelectedIndex(selected);
		}

		public void setNames(List<LSString> names)
		{
			this.names.clear();
			@SuppressWarnings("rawtypes")
         List _names = names;
			// the list may also hold plain strings
			if(_names.size() > 0)
			{
				// Only the first element is checked, so the list is treated as all of one kind;
				// each plain string becomes an LSString for Locale.US, and an empty list leaves
				// names empty.
				if(_names.get(0) instanceof LSString)
				{
					this.names.addAll(names);
				}
				else
				{
					for(String name : (List<String>)_names)
					{
						this.names.add(new LSString(Locale.US, name));
					}
				}
			}
		}

		public void setPanels(List<Element<Component>> panels)
		{
			this.panels.clear();
			this.panels.addAll(panels);
		}

		public void setSelected(int selected)
		{
			this.selected = selected;
		}

	}

	private List<LSString> titles = new ArrayList<LSString>();

	public BlueTearOff()
	{
	}

	public void addTab(LSString title, Component c)
	{
		super.addTab(title.getValue(), c);
		// JTabbedPane's addTab goes through insertTab below, which has already made an entry for
		// the new last index; set replaces that placeholder with the caller's object, so
		// getLSTitleAt returns that same instance.
		titles.set(getTabCount() - 1, title);
	}

	@Override
	public TearOff create()
	{
		return new BlueTearOff();
	}

	@Override
	public TOSplit createSplit(int orientation, Component a, Component b)
	{
		return new BlueSplit(orientation, a, b);
	}

	public Element<BlueTearOff> getElement()
	{
		return new TearOffElement(this);
	}

	public LSString getLSTitleAt(int i)
	{
		return titles.get(i);
	}

	@Override
	public JPopupMenu getMenu(MouseEvent e)
	{
		JPopupMenu m = super.getMenu(e);
		// Index of the tab under the click, or -1 when the click is not on a tab, in which case
		// only the base menu is returned.
		final int i = getUI().tabForCoordinate(this, e.getX(), e.getY());
		if(i >= 0)
		{
			JMenuItem mi = new JMenuItem(msg.msg("BlueTearOff.close"));

			mi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// i was fixed when the menu opened; a SessionConsumer has its session cleared
					// before its tab is removed.
					Component o = getComponentAt(i);
					if(o instanceof SessionConsumer)
					{
						((SessionConsumer)o).setSession(null);
					}
					// remove(int) on a tabbed pane calls removeTabAt, so the title list shrinks
					// along with the tabs.
					remove(i);
				}
			});

			m.add(mi);

			mi = new JMenuItem(msg.msg("BlueTearOff.rename"));

			mi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String title = ITECOptionPane.showInputDialog(BlueTearOff.this, msg.msg("BlueTearOff.new_name"), msg.msg("BlueTearOff.rename"), JOptionPane.INFORMATION_MESSAGE);

					// null means the dialog was cancelled, and the title stays as it was.
					if(title != null)
					{
						setTitleAt(i, title);
					}
				}
			});

			m.add(mi);

		}
		return m;
	}

	/**
	 * Inserts the tab and records its title in the list of localized titles.
	 */
	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index)
	{
		super.insertTab(title, icon, component, tip, index);
		// Inserting inside the list shifts later titles up past a new placeholder; at or past the
		// end, updateTitleAt pads instead. With three titles, inserting at 1 adds a placeholder at
		// 1, while inserting at 3 appends one.
		if(index < titles.size())
		{
			titles.add(index, new LSString());
		}
		updateTitleAt(index, title);
	}

	public void removeTabAt(int index)
	{
		super.removeTabAt(index);
		titles.remove(index);
	}

	@Override
	public void setTitleAt(int index, String title)
	{
		// The LSString is updated before the tab text so both carry the same value.
		updateTitleAt(index, title);
		super.setTitleAt(index, title);
	}

	private void updateTitleAt(int index, String title)
	{
		// Pads with empty LSStrings until index exists, then sets the value on the existing
		// object.
		while(index >= titles.size())
		{
			titles.add(new LSString());
		}
		titles.get(index).setValue(title);
	}

}
