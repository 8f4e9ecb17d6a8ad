/*
 * Declares a signal's source address, refresh rate, watch flag and timeout state.
 */
package com.torriza.vei.vehicle.elec;

public interface SSignal extends SGlobal 
{
	@Deprecated
	public int getSubId();
	public int getSourceAddress();
	public int getRefreshRate();
	public void setWatched(Object wantedBy, boolean b);
	public boolean isTimedout();
}
