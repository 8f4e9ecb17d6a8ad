package itec.blue.session;

import com.torriza.serviceframework.sessions.SFPanel;

import java.awt.Component;

/**
 * Session element of one of Blue's panels; the panels' own elements extend it to keep their
 * settings.
 */
public class Panel<T extends Component> extends SFPanel<T>
{
	public Panel()
	{
	}

	public Panel(T panel)
	{
		super(panel);
	}
}
