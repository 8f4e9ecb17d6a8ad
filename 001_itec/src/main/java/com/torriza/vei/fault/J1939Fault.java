package com.torriza.vei.fault;

import com.torriza.vei.vehicle.elec.SFault;

/**
 * <CODE>J1939Fault</CODE> is one diagnostic trouble code that a module reports on J1939: the suspect parameter
 * (SPN), its failure mode (FMI) and occurrence count. Two faults are equal when all four values are.
 */
public class J1939Fault
{
	/** The SAE J1939-73 failure mode texts, by FMI 0 to 21. */
	private static final String[] FMI_TEXTS = {
		"Data valid but above normal operational range - most severe level",
		"Data valid but below normal operational range - most severe level",
		"Data erratic, intermittent or incorrect",
		"Voltage above normal, or shorted to high source",
		"Voltage below normal, or shorted to low source",
		"Current below normal or open circuit",
		"Current above normal or grounded circuit",
		"Mechanical system not responding or out of adjustment",
		"Abnormal frequency or pulse width or period",
		"Abnormal update rate",
		"Abnormal rate of change",
		"Root cause not known",
		"Bad intelligent device or component",
		"Out of calibration",
		"Special instructions",
		"Data valid but above normal operating range - least severe level",
		"Data valid but above normal operating range - moderately severe level",
		"Data valid but below normal operating range - least severe level",
		"Data valid but below normal operating range - moderately severe level",
		"Received network data in error",
		"Data drifted high",
		"Data drifted low",
	};

	private final int moduleAddress;
	private final int spn;
	private final int fmi;
	private final int occurrenceCount;

	/**
	 * @param moduleAddress the source address of the module that reports the fault.
	 * @param spn the suspect parameter number.
	 * @param fmi the failure mode identifier.
	 * @param occurrenceCount the occurrence count.
	 */
	public J1939Fault(int moduleAddress, int spn, int fmi, int occurrenceCount) {
		this.moduleAddress = moduleAddress;
		this.spn = spn;
		this.fmi = fmi;
		this.occurrenceCount = occurrenceCount;
	}

	public int getModuleAddress() {
		return moduleAddress;
	}

	public int getSpnId() {
		return spn;
	}

	public int getFmi() {
		return fmi;
	}

	public int getOccurrenceCount() {
		return occurrenceCount;
	}

	/**
	 * @return <CODE>ACTIVE</CODE>: a fault is known only from the lists a module broadcasts.
	 */
	public SFault.FaultStatus getFaultStatus() {
		return SFault.FaultStatus.ACTIVE;
	}

	/**
	 * @return the SAE text of the failure mode.
	 */
	public String getFMIString() {
		if (fmi >= 0 && fmi < FMI_TEXTS.length)
			return FMI_TEXTS[fmi];
		return fmi == 31 ? "Condition exists" : "Reserved for SAE assignment";
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof J1939Fault))
			return false;
		J1939Fault f = (J1939Fault) o;
		return moduleAddress == f.moduleAddress && spn == f.spn && fmi == f.fmi && occurrenceCount == f.occurrenceCount;
	}

	@Override
	public int hashCode() {
		return ((moduleAddress * 31 + spn) * 31 + fmi) * 31 + occurrenceCount;
	}

	@Override
	public String toString() {
		return "SPN " + spn + " FMI " + fmi + " OC " + occurrenceCount + " @" + moduleAddress;
	}
}
