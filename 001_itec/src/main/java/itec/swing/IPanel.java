package itec.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base of the program's panels.
 */
public class IPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public IPanel()
	{
	}

	public IPanel(LayoutManager layout)
	{
		super(layout);
	}
}
