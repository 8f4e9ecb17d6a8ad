/*
 * Identifies an engine over J1708 by reading values from the engine at address 128 and mapping
 * them to type names with regular-expression tables. findEngine first decodes the serial number
 * read from block 88 level 0, and falls back to the software id when that yields nothing. For the
 * generic 3box result it replaces the type with one decoded from the rating code in block 82 level
 * 1. Each parameter read is framed by a PPP mode start packet and an end packet, and each request
 * supplies its own response filter to Bus.sendAndWait.
 */
package itec.blue.probing.engine;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.SAEString;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class J1708ProbingEngine implements ProbingEngine {

	private static final int engineAddress = 128; 
	private static final Logger logger = Logger.getLogger(J1708ProbingEngine.class);
	
	@Override
	public String findEngine(Bus bus) 
	{
		if (bus==null)
			return null;
		
		String engineType = null;
		String serialNumber = getParameter(bus, 88, 0);
		engineType = J1708Lookup.decodeSerialNumber(serialNumber);
		
		if (engineType == null)
		{
			// request service
			String softId = getSoftwareID(bus); 
			engineType = J1708Lookup.decodeSoftwareId(softId);
		}
		
		// The 3box result is not kept as a fallback: engineType takes whatever the rating code
		// decodes to. A rating code starting with 2 gives v83BX, and a code matching neither row
		// leaves the result to the lookup.
		if (engineType != null && engineType.equals("3box")) {
			// check rating code for sw type
			String rateCode = getParameter(bus, 82, 1);  // 82:1
			engineType = J1708Lookup.decodeRatingCode(rateCode);
		}
		
		return engineType;
	}



	/**
	 * Reads the given block and level in PPP mode and returns the first value of the response.
	 */
	protected String getParameter(Bus module, int block, int level)
	{
		// The end packet is sent even when the request gets no answer, so the module is told to
		// leave PPP mode either way. The replies to start and end are not checked.
		J1708Request pppStart = buildPPPModePacket(true);
		J1708Request pppEnd = buildPPPModePacket(false);
		// Level is written twice, into the last two bytes of the request. Block lands in byte 3 of
		// the packet, which responseFilter then requires the reply to echo.
		J1708Request req1 = new J1708Request(new byte[] {(byte)0x04,(byte)0x72,(byte)block,(byte)level,(byte)level});

		module.sendAndWait(pppStart, pppStart.responseFilter(), 200, 2);
		Packet resp = module.sendAndWait(req1, req1.responseFilter(), 300, 2);
		module.sendAndWait(pppEnd, pppEnd.responseFilter(), 200, 2);		
		
		if (resp != null) {
			// the value text starts at offset 9 of the response
			byte[] d = resp.getData(9, resp.getLength()-9);
			// Only the text before the first asterisk is kept, trimmed, so a value of ABC123 *XYZ
			// gives ABC123. The result is empty when the text is blank or made only of asterisks,
			// and null only when no reply arrived.
			String[] strings = SAEString.filter(new String(d, 0, d.length)).split("\\*");

			logger.info("J1708ProbingEngine Success getting parameter: " + (strings.length > 0 ? strings[0].trim() : ""));
			return strings.length > 0 ? strings[0].trim() : "";
		} else {
			logger.info("J1708ProbingEngine Failed to get parameter: " + resp);
			return null;
		}
	}

	protected String getSoftwareID(Bus module)
	{
		Bus.Filter f = new Bus.Filter() {

			@Override
			public boolean matches(Packet cadidate) {
				int id = cadidate.getId();
				// Only packets from the engine address count as responses here, and ids 0xC0, 0xC2
				// and 0xfe are ignored.
				if (cadidate.getSourceAddress() != engineAddress || id == 0xC0 || id == 0xC2 || id == 0xfe)
					return false;

				// Beyond the exclusions above, a candidate must carry id 0xf0 and more than one
				// data byte.
				return cadidate.getData().length > 1 && id == 0xf0;
			}
		};

		J1708Request tmp = new J1708Request(0xf0);
		Packet resp = module.sendAndWait(tmp, f, 500, 3);
		
		if (resp != null) {
			byte[] d = resp.getData();
			// The first data byte gives how many bytes are taken, counting from byte 0 itself. For
			// example, d[0]=6 with 10 data bytes takes d[0] through d[5]. If the data is shorter
			// than that count, the read counts as failed and null is returned.
			if (d != null && d.length >=  d[0]) {
				String strings = SAEString.filter(new String(d, 0, d[0])).trim();
				logger.info("J1708ProbingEngine Success getting software id: " + strings);
				return strings;
			}
		} 
		logger.info("J1708ProbingEngine Failed to get software id.  Respone = " + resp);
		return null;
	}
	
	private J1708Request buildPPPModePacket(boolean start) {
		// Start and end packets differ only in their last byte: 0x30 to enter PPP mode and 0x31 to
		// leave it.
		return new J1708Request(new byte[] {(byte)0x02, (byte)0x6D, start ? (byte)0x30 : (byte)0x31});		
	}
	
	/**
	 * A PacketImpl with the engine address placed in its payload. The int constructor builds a
	 * request for a single id, and the byte-array constructor wraps a raw command.
	 */
	private static class J1708Request extends PacketImpl
	{
		public J1708Request(int id)
		{
			// Byte 0 holds the requested id and byte 1 the engine address.
			super(Protocol.J1708, 0x80, 0xac, engineAddress, 8, 3);
			set8(0, id);
			set8(1, engineAddress);
		}

		private J1708Request(byte data[])
		{ 
			super(Protocol.J1708,  0xfe, 0xac, 0xac, 8, data.length+1);
			// Byte 0 is the engine address and the given data follows from byte 1, so the packet is
			// one byte longer than data.
			set8(0, engineAddress);
			if (data!=null)
				setData(1, data, 0, data.length);
		}

		/**
		 * A reply matches when it has this request's id and repeats its bytes 2 and 3. For a
		 * parameter read those bytes are 0x72 and the block number; for a PPP packet they are 0x6D
		 * and the 0x30 or 0x31 mode byte.
		 */
		public Bus.Filter responseFilter()
		{
			return new Bus.Filter(){
				public boolean matches(Packet response) {
					return response.getId()==J1708Request.this.getId() &&
						response.get8(2) == J1708Request.this.get8(2) &&
						response.get8(3) == J1708Request.this.get8(3);
				}
			};
		}
	}
	
	/**
	 * Regular-expression tables and rules that turn values read from the engine into engine type
	 * names; findEngine and the public static decode methods share them.
	 */
	private static class J1708Lookup
	{
		// block 88, level 0
		private static List<GenericTableRegExpMatcherEntry<String>> serialNumberTable = Arrays.asList(
				new GenericTableRegExpMatcherEntry<String>(null, "^W.{6}\\d{7}", "i308"),
				new GenericTableRegExpMatcherEntry<String>(null, "^469HM2U\\d{7}", "i308"),
				new GenericTableRegExpMatcherEntry<String>(null, "^470HM2U\\d{7}", "i308"),
				new GenericTableRegExpMatcherEntry<String>(null, "^503HM2U\\d{7}", "i308"),
				new GenericTableRegExpMatcherEntry<String>(null, "^530HM2U\\d{7}", "i308"),
				new GenericTableRegExpMatcherEntry<String>(null, "^531HM2U\\d{7}", "i308"),
				new GenericTableRegExpMatcherEntry<String>(null, "^7.4HM2U\\d{7}", "t444e"),
				new GenericTableRegExpMatcherEntry<String>(null, "^7.4HM2N\\d{7}", "t444e"),
				new GenericTableRegExpMatcherEntry<String>(null, "^7.4JB2U\\d{7}", "t444e"),
				new GenericTableRegExpMatcherEntry<String>(null, "^7.4JU2N\\d{7}", "t444e"),
				new GenericTableRegExpMatcherEntry<String>(null, "^7.4JU2U\\d{7}", "t444e"),
				new GenericTableRegExpMatcherEntry<String>(null, "^7.4HA2U\\d{7}", "t444e"),
				new GenericTableRegExpMatcherEntry<String>(null, "^4.5HU2Y\\d{7}", "v126"),
				new GenericTableRegExpMatcherEntry<String>(null, "^6.0HM2Y\\d{7}", "v128"),
				new GenericTableRegExpMatcherEntry<String>(null, "^6.0HU2Y\\d{7}", "v128"),
				new GenericTableRegExpMatcherEntry<String>("^466HM2U[8-9]\\d{6}", "466HM2U2\\d{6}", "i313"),
				new GenericTableRegExpMatcherEntry<String>("^570HM2U[8-9]\\d{6}", "570HM2U2\\d{6}", "i313"),
				new GenericTableRegExpMatcherEntry<String>(null, "^466HM2N[8-9]\\d{6}", "i341"),
				new GenericTableRegExpMatcherEntry<String>(null, "^570HM2N[8-9]\\d{6}", "i341"),
				new GenericTableRegExpMatcherEntry<String>(null, "\\d{7}", "3box")
		);

		// block 82, level 1
		private static List<GenericTableRegExpMatcherEntry<String>> ratingCodeTable = Arrays.asList(
				new GenericTableRegExpMatcherEntry<String>(null, "^1", "i63BX"),
				new GenericTableRegExpMatcherEntry<String>(null, "^2", "v83BX")
		);

		public static String decodeSerialNumber(String serialNumber)
		{
			return GenericTableRegExpMatcherEntry.findMatchUsingTable(serialNumberTable, serialNumber);
		}

		public static String decodeRatingCode(String rateCode)
		{
			return GenericTableRegExpMatcherEntry.findMatchUsingTable(ratingCodeTable, rateCode);
		}

		public static synchronized String decodeSoftwareId(String softwareID)
		{
			if(softwareID == null)
				return null;
			
			// The English locale keeps upper-casing independent of the default locale. Only the
			// third character decides: 12N4 gives v128, 12E4 or 12F4 give i313, and anything else,
			// including a string shorter than three characters, gives null.
			softwareID = softwareID.toUpperCase(Locale.ENGLISH);
			if(softwareID.matches("^..N.*"))
				return "v128";
			else if(softwareID.matches("^..E.*"))
				return "i313";
			else if(softwareID.matches("^..F.*"))
				return "i313";

			return null;
		}
	}

	/**
	 * Exposes the serial-number lookup without any bus traffic.
	 */
	public static String decodeJ1708SerialNumber(String serialNumber)
	{
		return J1708Lookup.decodeSerialNumber(serialNumber);
	}


	/**
	 * Passes its argument to the software id rules, which upper-case it first.
	 */
	public static String decodeJ1708SoftwareID(String serialNumber)
	{
		return J1708Lookup.decodeSoftwareId(serialNumber);
	}

	@Override
	public Protocol getDesiredProtocol() {
		return Protocol.J1708;
	}
}
