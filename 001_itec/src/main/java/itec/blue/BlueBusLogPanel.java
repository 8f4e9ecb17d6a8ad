package itec.blue;

import com.torriza.serviceframework.panels.BusLogPanel;

/**
 * The bus log tab of Blue: the framework's log of the program's bus, which sessions name for
 * their older log panels.
 */
public class BlueBusLogPanel extends BusLogPanel
{
	private static final long serialVersionUID = 1L;

	public BlueBusLogPanel()
	{
		super();
	}
}
