package itec.v.elec.engine.nav.data;

import com.torriza.vei.vehicle.elec.SFault.FaultStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rules that give a J1939 fault its status from the diagnostic messages that report it. A
 * status holds when every one of its DMs reports the fault and no other fault DM does, apart from
 * the DMs it ignores. The statuses are tried in the order of getPossibleFaultStatuses.
 */
public class FaultData {
	public static final int DM1 = 0xFECA;
	public static final int DM2 = 0xFECB;
	public static final int DM6 = 0xFECF;
	public static final int DM12 = 0xFED4;
	public static final int DM23 = 0xFDB5;
	public static final int DM27 = 0xFD82;
	public static final int DM28 = 0xFD80;

	private static final List<FaultStatus> statuses = Arrays.asList(FaultStatus.ACTIVE, FaultStatus.PENDING_PREVIOUSLY_ACTIVE,
			FaultStatus.HEALING, FaultStatus.PREVIOUSLY_ACTIVE, FaultStatus.PENDING, FaultStatus.PERMANENT_ERASED, FaultStatus.INACTIVE);

	private static final Map<FaultStatus, Set<Integer>> faultDMs = new EnumMap<FaultStatus, Set<Integer>>(FaultStatus.class);
	private static final Map<FaultStatus, Set<Integer>> ignoreDMs = new EnumMap<FaultStatus, Set<Integer>>(FaultStatus.class);

	static {
		rule(FaultStatus.ACTIVE, set(DM1), set(DM2, DM6, DM12, DM23, DM27, DM28));
		rule(FaultStatus.PENDING_PREVIOUSLY_ACTIVE, set(DM2, DM6), set(DM23, DM27, DM28));
		rule(FaultStatus.HEALING, set(DM2, DM28), set(DM23));
		rule(FaultStatus.PREVIOUSLY_ACTIVE, set(DM2), set(DM23));
		rule(FaultStatus.PENDING, set(DM6), set(DM27, DM12));
		rule(FaultStatus.PERMANENT_ERASED, set(DM28), set());
		rule(FaultStatus.INACTIVE, set(), set());
	}

	private static void rule(FaultStatus status, Set<Integer> dms, Set<Integer> ignore) {
		faultDMs.put(status, dms);
		ignoreDMs.put(status, ignore);
	}

	private static Set<Integer> set(Integer... dms) {
		return Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(dms)));
	}

	/**
	 * @return a new set of every DM that reports faults, for the caller to change
	 */
	public static Set<Integer> getAllPossibleFaultDMs() {
		return new HashSet<Integer>(Arrays.asList(DM1, DM2, DM6, DM12, DM23, DM27, DM28));
	}

	public static Set<Integer> getFaultDMs(FaultStatus fs) {
		return faultDMs.get(fs);
	}

	public static Set<Integer> getFaultIgnoreDMs(FaultStatus fs) {
		return ignoreDMs.get(fs);
	}

	public static List<FaultStatus> getPossibleFaultStatuses() {
		return statuses;
	}
}
