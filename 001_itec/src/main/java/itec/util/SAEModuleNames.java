package itec.util;

import itec.util.adapter.Protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * <CODE>SAEModuleNames</CODE> names the modules at the preferred addresses of SAE J1939 (source addresses) and
 * SAE J1587 (MIDs, for J1708).
 */
public class SAEModuleNames
{
	/** J1939 preferred addresses 0 to 63, in order. */
	private static final String[] J1939_NAMES = {
		"Engine #1",
		"Engine #2",
		"Turbocharger",
		"Transmission #1",
		"Transmission #2",
		"Shift Console - Primary",
		"Shift Console - Secondary",
		"Power TakeOff - (Main or Rear)",
		"Axle - Steering",
		"Axle - Drive #1",
		"Axle - Drive #2",
		"Brakes - System Controller",
		"Brakes - Steer Axle",
		"Brakes - Drive axle #1",
		"Brakes - Drive Axle #2",
		"Retarder - Engine",
		"Retarder - Driveline",
		"Cruise Control",
		"Fuel System",
		"Steering Controller",
		"Suspension - Steer Axle",
		"Suspension - Drive Axle #1",
		"Suspension - Drive Axle #2",
		"Instrument Cluster #1",
		"Trip Recorder",
		"Passenger-Operator Climate Control #1",
		"Alternator/Electrical Charging System",
		"Aerodynamic Control",
		"Vehicle Navigation",
		"Vehicle Security",
		"Electrical System",
		"Starter System",
		"Tractor-Trailer Bridge #1",
		"Body Controller",
		"Auxiliary Valve Control or Engine Air System Valve Control",
		"Hitch Control",
		"Power TakeOff (Front or Secondary)",
		"Off Vehicle Gateway",
		"Virtual Terminal (in cab)",
		"Management Computer #1",
		"Cab Display #1",
		"Retarder, Exhaust, Engine #1",
		"Headway Controller",
		"On-Board Diagnostic Unit",
		"Retarder, Exhaust, Engine #2",
		"Endurance Braking System",
		"Hydraulic Pump Controller",
		"Suspension - System Controller #1",
		"Pneumatic - System Controller",
		"Cab Controller - Primary",
		"Cab Controller - Secondary",
		"Tire Pressure Controller",
		"Ignition Control Module #1",
		"Ignition Control Module #2",
		"Seat Control #1",
		"Lighting - Operator Controls",
		"Rear Axle Steering Controller #1",
		"Water Pump Controller",
		"Passenger-Operator Climate Control #2",
		"Transmission Display - Primary",
		"Transmission Display - Secondary",
		"Exhaust Emission Controller",
		"Vehicle Dynamic Stability Controller",
		"Oil Sensor",
	};

	private static final Map<Integer, String> OTHER_J1939_NAMES = new HashMap<Integer, String>();

	private static final Map<Integer, String> J1587_NAMES = new HashMap<Integer, String>();

	static {
		OTHER_J1939_NAMES.put(85, "Diesel Particulate Filter Controller");
		OTHER_J1939_NAMES.put(248, "File Server/Printer");
		OTHER_J1939_NAMES.put(249, "Off Board Diagnostic-Service Tool #1");
		OTHER_J1939_NAMES.put(250, "Off Board Diagnostic-Service Tool #2");
		OTHER_J1939_NAMES.put(251, "On-Board Data Logger");
		OTHER_J1939_NAMES.put(252, "Reserved for Experimental Use");
		OTHER_J1939_NAMES.put(253, "Reserved for OEM");
		OTHER_J1939_NAMES.put(254, "Null Address");
		OTHER_J1939_NAMES.put(255, "Global");

		J1587_NAMES.put(128, "Engine #1");
		J1587_NAMES.put(130, "Transmission");
		J1587_NAMES.put(136, "Brakes, Antilock/Traction Control");
		J1587_NAMES.put(140, "Instrument Cluster");
		J1587_NAMES.put(142, "Vehicle Management System");
		J1587_NAMES.put(172, "Off-board Diagnostics #1");
		J1587_NAMES.put(175, "Engine #2");
		J1587_NAMES.put(180, "Off-board Diagnostics #2");
	}

	/**
	 * @param addr a J1939 source address, or a J1708 MID.
	 * @param protocol the protocol the address belongs to.
	 * @return the SAE name of the module at that address, or "Unknown".
	 */
	public static String getSAEName(int addr, Protocol protocol) {
		String name;
		if (protocol.implementsProtocol(Protocol.J1708))
			name = J1587_NAMES.get(addr);
		else if (addr >= 0 && addr < J1939_NAMES.length)
			name = J1939_NAMES[addr];
		else
			name = OTHER_J1939_NAMES.get(addr);
		return name == null ? "Unknown" : name;
	}
}
