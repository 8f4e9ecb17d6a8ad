package itec.swing;

import itec.util.ProgressListener;

import java.awt.Component;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * Bridges ProgressListener calls onto a Swing ProgressMonitor whose own range is fixed at
 * 0..Integer.MAX_VALUE, so a fractional caller range still moves the bar smoothly.
 */
public class ProgressListenerMonitor extends ProgressMonitor implements ProgressListener
	{
	private double max;
	private double min;
	public ProgressListenerMonitor(final Component comp, final String title)
		{
		this(comp, title, "", 0, 1);
		}
	public ProgressListenerMonitor(final Component comp, final String title, final String msg, final int min, final int max)
		{
		// Monitor range is fixed wide, and the caller's min and max are only kept for scaling.
		super(comp, title, msg, 0, Integer.MAX_VALUE);
		setMillisToPopup(0);
		setMillisToDecideToPopup(0);
		setRange(min, max);
		setProgress(min);
		}
	@Override
	public void setProgress(final String msg, final double progress)
		{
		// Updates are queued on the event thread, so this may be called from any thread.
		SwingUtilities.invokeLater(new Runnable()
			{
			@Override
			public void run()
				{
				setNote(msg);
				// scale the progress from [min, max] onto the monitor's 0..Integer.MAX_VALUE range
				setProgress((int)(Integer.MAX_VALUE * (progress - min) / (max - min)));
				}
			});
		}
	@Override
	public void close()
		{
		// Queued behind the updates: one reaching the maximum closes the monitor on the event
		// thread, and a dispose posted from another thread meanwhile went with the window's events.
		SwingUtilities.invokeLater(super::close);
		}
	@Override
	public void setRange(final double min, final double max)
		{
		this.min = min;
		this.max = max;
		}
	}
