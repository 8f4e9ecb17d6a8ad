package com.torriza.serviceframework.sessions;

import java.awt.Component;

/**
 * Element of a panel that is saved by its class name alone; allocate creates a new panel of that
 * class through its public no-argument constructor.
 */
public class SFPanel<C extends Component> implements Element<C>
{
	private String panel;

	public SFPanel()
	{
	}

	public SFPanel(C component)
	{
		panel = component.getClass().getName();
	}

	@SuppressWarnings("unchecked")
	public C allocate()
	{
		try
		{
			return (C)Class.forName(panel).getConstructor().newInstance();
		}
		catch(Exception e)
		{
			throw new IllegalStateException("Could not create panel " + panel, e);
		}
	}

	public String getPanel()
	{
		return panel;
	}

	public void layout(C target)
	{
	}

	public void setPanel(String panel)
	{
		this.panel = panel;
	}
}
