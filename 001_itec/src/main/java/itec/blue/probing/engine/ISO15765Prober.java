/*
 * Identifies an engine over ISO15765 by requesting an identification string and matching it
 * against engineMatchers, a table of regular expressions paired with engine type names. findEngine
 * tries two requests in turn. Each goes through sendAndWait, which wraps the KWP2000 payload in an
 * ISO15765Translator and repeats the request while the reply signals busy. The first reply whose
 * text matches a table entry decides the result; otherwise null is returned.
 */
package itec.blue.probing.engine;

import com.google.common.util.concurrent.Uninterruptibles;

import itec.util.adapter.Bus;
import itec.util.adapter.ISO15765Translator;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Class for probing for ISO15765 engine.
 */
public class ISO15765Prober implements ProbingEngine {

	private final static Logger logger = Logger.getLogger(ISO15765Prober.class);
	
	/**
	 * Each entry pairs a pattern for the identification text with the type name returned. Several
	 * DTS00 patterns accept an optional NP0- prefix, so NP0-DTS0092X and DTS0092X both fit the
	 * NP820E4 pattern.
	 */
	public final static List<GenericTableRegExpMatcherEntry<String>> engineMatchers = Arrays.asList(
		new GenericTableRegExpMatcherEntry<String>(null, ".*[Pp]1090_?[Vv][4-9][0-9].*", "P1090V52"),

		new GenericTableRegExpMatcherEntry<String>(null, "^(NP0-)?DTS003700.*", "NP600E5"),
		new GenericTableRegExpMatcherEntry<String>(null, "^(NP0-)?DTS004000.*", "NP600E5"),
		new GenericTableRegExpMatcherEntry<String>(null, "^000111222SW200B.*", "NP600E5"),

		new GenericTableRegExpMatcherEntry<String>(null, "^(NP0-)?DTS00(38|39|57|58).*", "NP600E5"),
		new GenericTableRegExpMatcherEntry<String>(null, "^(NP0-)?DTS00(78|86).*", "NP600E3"),
		new GenericTableRegExpMatcherEntry<String>(null, "^(NP0-)?DTS00(80|92).*", "NP820E4")
	);
	
	@Override
	public String findEngine(Bus bus) 
	{
		Packet resp = sendAndWait(bus, new byte[]{(byte)0x1a, (byte)0x9b}, 0x00, 0xfa, 1000);
		// No reply, or a reply whose first byte is 0x7f, is treated as a refusal and skipped.
		// Otherwise the text starts after the first two bytes.
		if (resp!=null && resp.get8(0)!=0x7f)
		{
			String id=new String(resp.getData(2, resp.getLength()-2));
			String type = GenericTableRegExpMatcherEntry.findMatchUsingTable(engineMatchers, id);
			if (type!=null)
				return type;
		}

		// This fallback request is sent only when the first gave no usable match. Its reply
		// carries three leading bytes before the text, so a 10-byte reply yields a 7-character id.
		resp = sendAndWait(bus, new byte[]{(byte)0x09, (byte)0x04}, 0x00, 0xf1, 1000);
		if (resp!=null && resp.get8(0)!=0x7f)
		{
			String id=new String(resp.getData(3, resp.getLength()-3));
			String type = GenericTableRegExpMatcherEntry.findMatchUsingTable(engineMatchers, id);
			if (type!=null)
				return type;
		}

		return null;
	}

	@Override
	public Protocol getDesiredProtocol() {
		return Protocol.J1939;
	}



	/**
	 * Sends the given KWP2000 data over ISO15765 and waits for the response.
	 */
	public Packet sendAndWait(Bus module, byte data[], int address, int toolId, int timeout)
	{
		Packet sendPkt = PacketImpl.newKWP2000(false, 0, 0, 0, data);
		ISO15765Translator usingTrans = new ISO15765Translator(module, address, toolId, 2000, 120);
		Packet pkt = usingTrans.sendAndWait(sendPkt, timeout);
		// repeat the request while the module answers busy
		while (pkt!=null && pkt.get8(0)==0x7f && pkt.get8(2)==0x21) {
			// Only a reply with 0x7f in byte 0 and 0x21 in byte 2 is retried, after a 10 ms pause.
			// A null or any other reply ends the loop, and each attempt reuses the same translator
			// and packet.
			Uninterruptibles.sleepUninterruptibly(10, TimeUnit.MILLISECONDS);
			pkt = usingTrans.sendAndWait(sendPkt, timeout);
		}
		// This is logged once, after the retries end, so only the final reply is recorded;
		// toShortString prints a missing reply as the text null.
		logger.info(String.format("Sent packet '%s' and received response '%s'.", toShortString(sendPkt), toShortString(pkt)));
		return pkt;
	}
	
	private static String toShortString(Packet pkt)
	{
		return pkt ==null ? "null" : pkt.toShortString(true, true);
	}
}
