/*
 * Identifies an engine over J1939 by reading its serial number and, when that decodes to nothing,
 * its software id, then mapping each through regular-expression tables to an engine type name.
 * Serial reads use a proprietary request with id 0xffdd, bracketed by programming-mode start and
 * end packets. The software id is fetched with a request for PGN 65242. For four big bore types, a
 * further read of block 88 level 1 may replace the type with a more specific one, and every reply
 * filter requires the response to come from sourceAddress.
 */
package itec.blue.probing.engine;

import itec.util.adapter.BluePacket;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.SAEString;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class J1939ProbingEngine implements ProbingEngine {

	private static final Logger logger = Logger.getLogger(J1939ProbingEngine.class);
	/**
	 * Address 0 is passed to every packet built here and is also the only source address the reply
	 * filters accept.
	 */
	private static final int sourceAddress = 0;
	
	@Override
	public String findEngine(Bus bus) 
	{
		
		if (bus==null)
			return null;
		
		String engineType = null;

		String serialNumber = getParameter(bus, 88, 0);
		
		engineType = J1939Lookup.decodeSerialNumber(serialNumber);
		
		if (engineType == null)
		{
			// request service
			String softwareID = getSoftwareID(bus);
			engineType = J1939Lookup.decodeSoftwareId(softwareID); 
		}
		
		// Any non-null type goes through the refinement, which returns types other than the four
		// big bore ones unchanged.
		if (engineType!=null)
			engineType =  determineJ1939BigBoreBrandedEngine(bus, engineType);

		return engineType;
	}




	/**
	 * Requests PGN 65242 from address 0 and returns the software id.
	 */
	protected String getSoftwareID(Bus module)
	{
		// This is a 3-byte request under id 0xEA00. set24 writes the wanted PGN 65242 into those
		// bytes, and the filter then waits for a reply carrying 65242 as its id.
		PacketImpl softwareIdRequest =PacketImpl.newJ1939(true, 0xEA00, 249, sourceAddress, 6, System.currentTimeMillis(),new byte[3]);
        softwareIdRequest.set24(0, 65242);
        Bus.Filter filter = getFilter(65242);
        Packet resp = module.sendAndWait(softwareIdRequest, filter, 300, 1);

		if (resp != null) {
			byte[] bytes = resp.getData();

			if (bytes!=null)
			{
				// The first data byte is skipped and the rest is filtered and trimmed. A reply
				// without a data array counts as a failure.
				String vals = SAEString.filter(new String(bytes, 1, bytes.length-1)).trim();
				logger.info("J1939ProbingEngine Success getting software id: " + vals);
				return vals;				
			}
		} 
		logger.info("J1939ProbingEngine Failed to get software id.  Response = " + resp);
		return null;
	}
	
	private String getParameter(Bus module, int pgn, int param)
	{
		PacketImpl pgmStart = getPPProgModePacket(true);
		PacketImpl pgmEnd = getPPProgModePacket(false);
		// The payload is 0x72, then the block number passed as pgn, then param twice; bytes 4 to 7
		// are not set here.
		BluePacket pp =new BluePacket(Protocol.J1939, 0xffdd, 249, sourceAddress, 6, 8);
        pp.set8(0,0x72);
        pp.set8(1,pgn);
        pp.set8(2,param);
        pp.set8(3,param);
        String ret=null;
 
        // Start and end replies are matched by id 109 and not inspected. The end packet goes out
        // even when the read got no reply, so programming mode is left either way.
        module.sendAndWait(pgmStart, getFilter(109),200, 2);
        Packet reqResp = module.sendAndWait(pp, getFilter(pp.getId()), 300, 2);
        module.sendAndWait(pgmEnd, getFilter(109), 200, 2);

		// A reply is used only when its byte 4 is 0. The text comes from byte 7 on, cut at the
		// first asterisk and trimmed, so 466HM2U3312345*X yields 466HM2U3312345. Otherwise null is
		// returned and the failure logged.
		if (reqResp != null && reqResp.get8(4)==0)
		{
			byte[] vals=reqResp.getData(7, reqResp.getLength());
			String[] strings = SAEString.filter(new String(vals, 0, vals.length)).split("\\*");

			logger.info("J1939ProbingEngine Success getting parameter: " + (strings.length > 0 ? strings[0].trim() : ""));
			ret = strings.length > 0 ? strings[0].trim() : "";

		} 
		else
			logger.info("J1939ProbingEngine Failed to get parameter: "+reqResp);

		return ret;
	}

	/**
	 * The returned filter captures the PGN, so each call yields an independent filter. A response
	 * must have that id and come from address 0.
	 */
	private Bus.Filter getFilter(final int requestedPGN){
		return new Bus.Filter(){
			public boolean matches(Packet response) {
				return requestedPGN == response.getId() && response.getSourceAddress()==sourceAddress;
			}
		};
	}

	/**
	 * Refines a big bore engine type using its engine code; otherwise returns the given type.
	 */
	private String determineJ1939BigBoreBrandedEngine(Bus module, String engType)
	{
		String engineType = null;
		// Only b764, b718, i770 and i783 trigger the extra read of block 88 level 1. For example,
		// i783 with a code starting KBK becomes ct11. When the read fails or the refinement gives
		// null, the given type is returned unchanged.
		if ( engType!=null &&
				(engType.equals("b764") || engType.equals("b718") || engType.equals("i770") || engType.equals("i783")) )
		{
			String catEngineCode = getParameter(module, 88, 1);
			if (catEngineCode!=null)
				engineType = J1939Lookup.refineEngineType(engType, catEngineCode);
		}
		
		if (engineType==null)
			return engType;
		else
			return engineType;
	}

	private PacketImpl getPPProgModePacket(boolean start) {
		// This eight-byte packet goes out under id 0xffdd like the parameter request. Byte 0 is
		// 109 and byte 1 selects start (0x30) or end (0x31), with bytes 2 to 7 fixed.
		PacketImpl packet = PacketImpl.newJ1939(true, 0xffdd, 249, sourceAddress, 6, System.currentTimeMillis(), new byte[8]);
        packet.set8(0, 109);
        packet.set8(1, (byte)(start?0x30:0x31));
        packet.set8(2, (byte)0x49);
        packet.set8(3, (byte)0x4E);
        packet.set8(4, (byte)0x54);
        packet.set8(5, (byte)0x14);
        packet.set8(6, 0xFF);
        packet.set8(7, 0xFF);
		return packet;
	}
	
	/**
	 * Tables mapping software ids, serial numbers and engine codes to type names. decodeSoftwareId
	 * and decodeSerialNumber each run one table, and refineEngineType picks a code table by base
	 * type.
	 */
	private static class J1939Lookup
	{
		// <PGN 65242 Software id>
		private static List<GenericTableRegExpMatcherEntry<String>> softwareIdTable = Arrays.asList(
				new GenericTableRegExpMatcherEntry<String>(null, "^OD|^OE", "i783"),
				new GenericTableRegExpMatcherEntry<String>(null, "^OF", "i770"),
				new GenericTableRegExpMatcherEntry<String>(null, "^OB", "i766"),
				new GenericTableRegExpMatcherEntry<String>(null, "^OH", "b764"),
				new GenericTableRegExpMatcherEntry<String>(null, "^OR|^OQ", "b716"),
				new GenericTableRegExpMatcherEntry<String>(null, "^OK", "b718"),
				new GenericTableRegExpMatcherEntry<String>(null, "^M15", "i770"),
				new GenericTableRegExpMatcherEntry<String>(null, "^M11", "i783"),
								
				new GenericTableRegExpMatcherEntry<String>("^O|^PRD2SDU1", "^..[D]|PRS2SGB0", "v134"),

				new GenericTableRegExpMatcherEntry<String>("^O", "(^..S.[^1])|(^PRP)|(PRD2SDU1)|^.RP29FR2", "v152"),
				new GenericTableRegExpMatcherEntry<String>("^O", "^..[GK]", "i326"),
				new GenericTableRegExpMatcherEntry<String>("^....XG|^O", "^..L.[^D]|^.[^V]R.[^D]", "i334"),
				new GenericTableRegExpMatcherEntry<String>("^O", "^PV[PRV]", "v155"),
				new GenericTableRegExpMatcherEntry<String>("^O", "^P.S.1", "v179"),
				new GenericTableRegExpMatcherEntry<String>("^O", "^P.[RW]", "i367"),
				new GenericTableRegExpMatcherEntry<String>("^O", "^..T", "i746"),
				new GenericTableRegExpMatcherEntry<String>("^O", "^..U", "i355")


		);
		// </PGN 65242 Software id>
		
		// block 88, level 0
		private static List<GenericTableRegExpMatcherEntry<String>> serialNumberTable = Arrays.asList(
				new GenericTableRegExpMatcherEntry<String>(null, "0{14}", null),
				new GenericTableRegExpMatcherEntry<String>(null, "466HM2U2\\d{6}", "i313" ),
				new GenericTableRegExpMatcherEntry<String>(null, "570HM2U2\\d{6}", "i313"),
				new GenericTableRegExpMatcherEntry<String>(null, "4\\.6HU2Y\\d{7}", "v155"),
				new GenericTableRegExpMatcherEntry<String>(null, "6\\.4HM2Y\\d{7}", "v134"),
				new GenericTableRegExpMatcherEntry<String>(null, "6\\.4HU2Y\\d{7}", "v134"),
				new GenericTableRegExpMatcherEntry<String>(null, "466HM2U3[0-2]\\d{5}", "i326"),
				new GenericTableRegExpMatcherEntry<String>(null, "570HM2U3[0-2]\\d{5}", "i326"),
				new GenericTableRegExpMatcherEntry<String>(null, "105HM2D\\d{7}", "i766"),
				new GenericTableRegExpMatcherEntry<String>(null, "105HM2Y\\d{7}", "i766"),
				new GenericTableRegExpMatcherEntry<String>(null, "124HM2D\\d{7}", "i766"),
				new GenericTableRegExpMatcherEntry<String>(null, "124HM2Y\\d{7}", "i766"),
				new GenericTableRegExpMatcherEntry<String>(null, "466HM2Y34\\d{5}", "i334"),
				new GenericTableRegExpMatcherEntry<String>(null, "466HM2U3[3-4]\\d{5}", "i334"),
				new GenericTableRegExpMatcherEntry<String>(null, "570HM2U3[3-4]\\d{5}", "i334"),
				new GenericTableRegExpMatcherEntry<String>(null, "570HM2Y34\\d{5}", "i334"),
				new GenericTableRegExpMatcherEntry<String>(null, "466HM2Y(3[5-9]|[4-9]\\d)\\d{5}", "i367"),
				new GenericTableRegExpMatcherEntry<String>(null, "570HM2Y(3[5-9]|[4-9]\\d)\\d{5}", "i367"),
				new GenericTableRegExpMatcherEntry<String>(null, "466HM2U3[5-9]\\d{5}", "i367"),
				new GenericTableRegExpMatcherEntry<String>(null, "570HM2U3[5-9]\\d{5}", "i367"),
				new GenericTableRegExpMatcherEntry<String>(null, "126HM2Y43\\d{5}", "b718"),
				
				new GenericTableRegExpMatcherEntry<String>(null, "6\\.5HB2Y\\d{7}", "v165"),
				new GenericTableRegExpMatcherEntry<String>(null, "106HM2Y\\d{7}", "i783"),
				new GenericTableRegExpMatcherEntry<String>(null, "152HM2Y\\d{7}", "i770")
				);

		// engine codes from block 88, level 1
		private static List<GenericTableRegExpMatcherEntry<String>> i770CatCodeTable = Arrays.asList(
			new GenericTableRegExpMatcherEntry<String>(null, "^SJJ.*", "ct15")
			);
		/**
		 * Code tables are chosen by base type, so the same KBK prefix maps to ct11 under i783 but
		 * to ct764 under b764.
		 */
		private static List<GenericTableRegExpMatcherEntry<String>> i783CatCodeTable = Arrays.asList(
				new GenericTableRegExpMatcherEntry<String>(null, "^KBK.*", "ct11"),
				new GenericTableRegExpMatcherEntry<String>(null, "^EBC.*", "ct11")
				);
		private static List<GenericTableRegExpMatcherEntry<String>> b718CatCodeTable = Arrays.asList(
			new GenericTableRegExpMatcherEntry<String>(null, "^JFB.*", "ct718")
			);
		private static List<GenericTableRegExpMatcherEntry<String>> b764CatCodeTable = Arrays.asList(
			new GenericTableRegExpMatcherEntry<String>(null, "^KBK.*", "ct764")
			);

		public static String decodeSoftwareId(String softwareID)
		{
			return GenericTableRegExpMatcherEntry.findMatchUsingTable(softwareIdTable, softwareID);
		}
		public static String decodeSerialNumber(String serialNumber)
		{
			return GenericTableRegExpMatcherEntry.findMatchUsingTable(serialNumberTable, serialNumber);
		}

		/**
		 * Types other than the four with code tables are returned as given. For those four, the
		 * result is whatever the matching table lookup returns, which the caller replaces with the
		 * base type when null.
		 */
		private static String refineEngineType(String engType, String catEngineCode)
		{
			if (engType.equals("i770"))
				return GenericTableRegExpMatcherEntry.findMatchUsingTable(i770CatCodeTable, catEngineCode);
			else if (engType.equals("i783"))
				return GenericTableRegExpMatcherEntry.findMatchUsingTable(i783CatCodeTable, catEngineCode);
			else if (engType.equals("b718"))
				return GenericTableRegExpMatcherEntry.findMatchUsingTable(b718CatCodeTable, catEngineCode);
			else if (engType.equals("b764"))
				return GenericTableRegExpMatcherEntry.findMatchUsingTable(b764CatCodeTable, catEngineCode);
			else
				return engType;
		}
	}

	/**
	 * Public entry points to the lookup tables that need no bus traffic.
	 */
	public static String decodeJ1939SerialNumber(String serialNumber)
	{
		return J1939Lookup.decodeSerialNumber(serialNumber);
	}


	/**
	 * Runs its argument through the software id table.
	 */
	public static String decodeJ1939SoftwareID(String serialNumber)
	{
		return J1939Lookup.decodeSoftwareId(serialNumber);
	}

	@Override
	public Protocol getDesiredProtocol() {
		return Protocol.J1939;
	}
}
