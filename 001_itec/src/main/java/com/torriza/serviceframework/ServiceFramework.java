package com.torriza.serviceframework;

import javax.swing.JFrame;

/**
 * Main window of a program built on the service framework. The window created last is the parent
 * of the program's dialogs (getWindow).
 */
public abstract class ServiceFramework<A, B> extends JFrame
{
	private static final long serialVersionUID = 1L;

	private static ServiceFramework<?, ?> window;

	protected ServiceFramework(String title)
	{
		super(title);
		window = this;
	}

	/**
	 * @return the main window, or null while there is none.
	 */
	public static JFrame getWindow()
	{
		return window;
	}

	public void exit(int status)
	{
		dispose();
		System.exit(status);
	}
}
