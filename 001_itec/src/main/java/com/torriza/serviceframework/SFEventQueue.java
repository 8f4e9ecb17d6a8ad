/*
 * An AWT event queue that dispatches each event and logs a warning when dispatch takes more than
 * 500 ms. Any Throwable thrown by a handler is logged as fatal and turned into a Continue/Quit
 * dialog, and choosing Quit calls exit(1) on the framework window.
 */
package com.torriza.serviceframework;

import itec.swing.ITECOptionPane;
import itec.util.Messages;

import java.awt.AWTEvent;
import java.awt.EventQueue;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class SFEventQueue extends EventQueue
{
	private static final Logger logger = Logger.getLogger(SFEventQueue.class);
	private static final Messages msg = Messages.getMessages(Resources.class); 
	private ServiceFramework<?, ?> blue;

	/**
	 * Set while the error dialog is open; the modal dialog keeps dispatching events through this
	 * queue, so another failure during that time is only swallowed and opens no second dialog.
	 */
	protected boolean error = false;

	public SFEventQueue(ServiceFramework<?, ?> blueLogic)
	{
		super();
		blue = blueLogic;
	}

	@Override
	protected void dispatchEvent(AWTEvent event)
	{
		try
		{
			long start = System.currentTimeMillis();
			super.dispatchEvent(event);
			long elapsed = (System.currentTimeMillis() - start);
			if(elapsed > 500)
			{
				logger.warn("Slow Swing event with source:" + event.getSource() + ":" + event.paramString());
			}
		}
		catch(Throwable e)
		{
			if(!error)
			{
				error = true;

				try
				{
					logger.fatal("FATAL ERROR",e);

					String errMsg = e.getMessage();
					if(errMsg == null)
					{
						errMsg = e.getClass().getName();
					}

					int result = ITECOptionPane.showOptionDialog(blue, msg.msg("SFEventQueue.error_msg",errMsg), 
							msg.msg("SFEventQueue.fatal_system_error"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, 
									new String[]{msg.msg("SFEventQueue.continue"), msg.msg("SFEventQueue.quit")}, msg.msg("SFEventQueue.quit"));

					// Only the second option, Quit, returns 1; choosing Continue or closing the
					// dialog leaves the program running.
					if(result == 1)
					{
						blue.exit(1);
					}
				}
				finally
				{
					error = false;
				}
			}
		}
	}
}
