/*
 * One line of a bus module table: the latest packet from a module, how many packets it has seen
 * and a moving average of the time between them. equals decides which packets share a row, and
 * setPacket folds each new packet into the count and the average.
 */
package com.torriza.serviceframework;

import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ModuleRow
{
	private static final int RATE_WEIGHT = 100;
	private Packet packet;
	private long count = 1;
	private double averageInterval = 1;
	private static final DateFormat timeformat = new SimpleDateFormat("HH:mm:ss:SSS");

	public ModuleRow(Packet packet)
	{
		this.packet = packet;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(!(obj instanceof ModuleRow))
		{
			return false;
		}
		
		ModuleRow row = (ModuleRow) obj;
		
		// Two Keyword2000 packets match when bit 0x40 of their first data byte matches, whatever
		// their address, so such packets fall into at most two rows; other packets match on source
		// address and protocol.
		if(row.getPacket().getProtocol() == Protocol.Keyword2000 
				&& this.getPacket().getProtocol() == Protocol.Keyword2000)
		{
			return (getPacket().getData()[0] & 0x40) == (row.getPacket().getData()[0] & 0x40);
		}
		
		return getPacket().getSourceAddress() == row.getPacket().getSourceAddress() && getProtocol().equals(row.getProtocol());
	}

	public String formattedTime()
	{
		return timeformat.format(getPacket().getSystemTime());
	}

	public double getAverageInterval()
	{
		return averageInterval;
	}

	public long getCount()
	{
		return count;
	}

	public double getMessagesPerSecond()
	{
		// 1000 divided by the average interval, so the interval is read as milliseconds; the
		// starting average of 1 reports 1000 per second.
		return 1000 / getAverageInterval();
	}

	public Packet getPacket()
	{
		return packet;
	}

	public Protocol getProtocol()
	{
		return packet.getProtocol();
	}

	@Override
	public int hashCode()
	{
		return getPacket().getSourceAddress() ^ getProtocol().hashCode();
	}

	public void setPacket(Packet p)
	{
		// Exponential moving average that gives the newest gap between packet times a weight of
		// 1/100: an average of 1 and a gap of 50 give (1 * 99 + 50) / 100 = 1.49.
		averageInterval = ((averageInterval * (RATE_WEIGHT - 1))+ (p.getSystemTime()- packet.getSystemTime()))/RATE_WEIGHT;

		this.packet = p;
		count++;
	}
}
