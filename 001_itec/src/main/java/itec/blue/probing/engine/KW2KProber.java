/*
 * Identifies the vehicle's engine over KWP2000 by probing target address 0x10 and then 0x11. Each
 * probe sends an initialization packet and, only if that gets a reply that is not a rejection, an
 * ECU identifier request. The text of that reply is matched against the regex table. The first
 * engine name found is returned, or null when no probe yields one.
 */
package itec.blue.probing.engine;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.global.KWP2KFilter;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is responsible for identifying the vehicle's engine over the keyword protocol.
 *
 */

public class KW2KProber implements ProbingEngine
{
	private static final Logger logger = Logger.getLogger(KW2KProber.class);
	
	/**
	 * Every identifier reply, from either address, is matched against this one shared table.
	 */
	private static final List<GenericTableRegExpMatcherEntry<String>> matcherEntries = Arrays.asList(
			new GenericTableRegExpMatcherEntry<String>(null, "", ""),
			new GenericTableRegExpMatcherEntry<String>(null, "", ""),
			new GenericTableRegExpMatcherEntry<String>(null, "", ""),
			new GenericTableRegExpMatcherEntry<String>(null, "", "")
	);
	
	@Override
	public String findEngine (Bus bus)
	{
		Packet p;
		Packet resp;
		String respId;
		String engine;
		
		// probe target address 0x10 first
		p = PacketImpl.newKWP2000 (true, 0xF1, 0x10, 0, (byte) 0x81); // initialization
		resp = sendAndWaitAndLog (bus, p, KWP2KFilter.getGlobalFilter (p), 2500, 1);
		// A null reply (no answer in time) or a first byte of 0x7F counts as a rejection, so the
		// identifier requests for this address are skipped.
		if (resp != null  &&  resp.get8 (0) != 0x7F)
		{
			p = PacketImpl.newKWP2000 (false, 0xF1, 0x10, 0); // ECU identifier
			resp = sendAndWaitAndLog (bus, p, KWP2KFilter.getGlobalFilter (p), 200, 1);
			if (resp != null  &&  resp.get8 (0) != 0x7F)
			{
				// The identifier text starts at reply byte 2 and is decoded with the platform
				// default charset.
				respId = new String (resp.getData (2, resp.getLength () - 2));
				engine = GenericTableRegExpMatcherEntry.findMatchUsingTable (matcherEntries, respId);
				if (engine != null)
				{
					return engine;
				}
			}
			// retry the identification request
			p = PacketImpl.newKWP2000 (false, 0xF1, 0x10, 0); // ECU identifier
			// Runs both when the first identifier reply was rejected and when its text matched no
			// entry; address 0x11 gets no such second attempt.
			resp = sendAndWaitAndLog (bus, p, KWP2KFilter.getGlobalFilter (p), 200, 1);
			if (resp != null  &&  resp.get8 (0) != 0x7F)
			{
				respId = new String (resp.getData (2, resp.getLength () - 2));
				engine = GenericTableRegExpMatcherEntry.findMatchUsingTable (matcherEntries, respId);
				if (engine != null)
				{
					return engine;
				}
			}
		}
		
		// then probe target address 0x11
		p = PacketImpl.newKWP2000 (true, 0xF1, 0x11, 0, (byte) 0x81); // initialization
		resp = sendAndWaitAndLog (bus, p, KWP2KFilter.getGlobalFilter (p), 2500, 1);
		if (resp != null  &&  resp.get8 (0) != 0x7F)
		{
			p = PacketImpl.newKWP2000 (false, 0xF1, 0x11, 0); // ECU Identifier
			resp = sendAndWaitAndLog (bus, p, KWP2KFilter.getGlobalFilter (p), 200, 1);
			if (resp != null && resp.get8(0) != 0x7F)
			{
				respId = new String (resp.getData (2, resp.getLength () - 2));
				engine = GenericTableRegExpMatcherEntry.findMatchUsingTable (matcherEntries, respId);
				if (engine != null)
				{
					return engine;
				}
			}
		}
		
		// Null tells the caller that neither address gave a recognized engine.
		return null;
	}

	@Override
	public Protocol getDesiredProtocol ()
	{
		return Protocol.Keyword2000;
	}
	
	
	/**
	 * Passes the filter and both wait values unchanged to bus.sendAndWait, logs the request and
	 * the reply, and returns the reply, which may be null.
	 */
	private static Packet sendAndWaitAndLog (Bus bus, Packet p, Bus.Filter filter, int mt, int tc)
	{
		Packet m;
		
		m = bus.sendAndWait (p, filter, mt, tc);
		logger.info (String.format ("", toShortString (p), toShortString (m)));
		return m;
	}
	
	
	/**
	 * Maps a missing reply to an empty string, so logging after a timeout never calls a method on
	 * null.
	 */
	private static String toShortString (Packet p)
	{
		return p == null ? "" : p.toShortString (true, true);
	}
	
	
}
