package com.torriza.vei.util;

import itec.util.ProgressListener;

/**
 * <pre>
 * A progress listener that maps its own range (min..max) onto a
 * sub-range (baseMin..baseMax) of a base listener.
 * </pre>
 */
public
class SubProgressListener
implements ProgressListener
{
	private final double         baseMin;
	private final double         baseMax;
	private final ProgressListener base;
	
	private double min =0;
	private double max =1;
	private double step=0;
	
	public
	SubProgressListener(ProgressListener base,double min,double max)
	{
		this.base   =base;
		// Maps this listener's range onto baseMin..baseMax of base. The local range defaults to
		// 0..1 until setRange is called.
		this.baseMin=min;
		   this.step=this.min;
		this.baseMax=max;
	}

	public
	boolean isCanceled()
	{
		return base.isCanceled();
	}

	public 
	void setProgress(String msg,double progress)
	{
		 // Linear map: with base range 0.2..0.6 and local range 0..1, progress 0.5 sends 0.2 +
		 // 0.5*0.4, which is 0.4, to base. Equal min and max divide by zero.
		 base.setProgress(
		     msg,baseMin+(progress-min)*(baseMax-baseMin)/(max-min));
	}
	
	public 
	void setRange(double min,double max)
	{
		this.min=min;
		this.max=max;
		this.step=min;
	}
	
	/**
	 * Create a sub progress listener that incrementally takes up a little more space.
	 * 
	 * @return A sub progress listener.
	 */
	public
	SubProgressListener step()
	{
		// Each child takes the next unit slice of this listener's own range, beginning at its min:
		// with min 2, children cover 2..3, then 3..4, and so on.
		final double start=step;
		
		   this.step=step+1;
		
		return new SubProgressListener(this,start,step);
	}
}
