/*
 * Maps a software version string to a calibration constant using its characters at index 4 and 5.
 * Each constant stores two version characters. findCalEnum returns the first constant whose pair
 * matches and falls back to UNKNOWN.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.vehicle.elec.IGlobal;

public class I783CalibrationDecoder {

	public static enum I783CalibrationName {
		UNKNOWN( "", '0', '0'), P810343("P_810_3_4_3", 'A', 'A'), P810346(
				"P_810_3_4_6", 'A', 'B'), P8103410( "P_810_3_4_10", 'A', 'C'), P8103411(
				"P_810_3_4_11", 'A', 'D'), P8103412("P_810_3_4_12", 'A', 'E'), P8103415(
				"P_810_3_4_15", 'A', 'F'), P8103417("P_810_3_4_17", 'A', 'G'), P8103418(
				"P_810_3_4_18", 'A', 'H'), P810354("P_810_3_5_4", 'A', 'J'), P810361(
				"P_810_3_6_1", 'A', 'K'), P810381("P_810_3_8_1", 'A', 'L'), P810391(
				"P_810_3_9_1", 'A', 'M'), P810311("P_810_3_11_GUESS", 'A', 'N'), P810312(
				"P_810_3_12_GUESS", 'A', 'P'), P810313("P_810_3_13_GUESS", 'A', 'Q');

		private I783CalibrationName(String name, char version1, char version2) {
			softwareVersion1 = version1;
			softwareVersion2 = version2;
		}

		private final char softwareVersion1;
		private final char softwareVersion2;

		public static I783CalibrationName findCalEnum(char version1, char version2) {
			for (I783CalibrationName cal : I783CalibrationName.values()) {
				// The scan follows declaration order, so the pair '0','0' and any pair that no
				// constant holds both give UNKNOWN.
				if (cal.softwareVersion1 == version1)
					if (cal.softwareVersion2 == version2)
						return cal;
			}
			return I783CalibrationName.UNKNOWN;
		}
	}

	public static I783CalibrationName I783CalibrationFactory(IGlobal softwareSignal) {
		// A missing signal or signal value gives UNKNOWN; otherwise the value's string form goes
		// to the string overload.
		if (softwareSignal == null || softwareSignal.getValue() == null)
			return I783CalibrationName.UNKNOWN;
		String software = softwareSignal.getValue().toString();
		if (software != null) {
			return I783CalibrationFactory(software);
		}
		return I783CalibrationName.UNKNOWN;
	}

	/**
	 * 
	 * @param software software version string; the characters at index 4 and 5
	 * select the calibration.
	 * @return the matching calibration, or UNKNOWN
	 */
	public static I783CalibrationName I783CalibrationFactory(String software) {

		// At least six characters are needed to read index 5. For example "ABCDAB" gives 'A' and
		// 'B', which selects P810346, while a five-character string gives UNKNOWN.
		if (software != null && software.length() > 5) {
			char version1 = software.charAt(4);
			char version2 = software.charAt(5);
			return I783CalibrationName.findCalEnum(version1, version2);

		}
		return I783CalibrationName.UNKNOWN;
	}
}
