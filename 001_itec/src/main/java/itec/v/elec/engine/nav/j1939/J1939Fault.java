package itec.v.elec.engine.nav.j1939;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.denim.DataAccess;
import itec.util.Factory;
import itec.util.Messages;
import itec.util.SAEModuleNames;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;
import itec.v.StringValidator;
import itec.v.ValueInfo;
import itec.v.elec.J1939DataFault;
import itec.v.elec.RenderWithSpecialRules;
import itec.v.elec.SGlobalConstant;
import itec.v.elec.SResult;
import itec.v.elec.SignalSpn;
import itec.v.elec.engine.HasDiagnosticMessages;
import itec.v.elec.engine.IFreezeFrameFault;
import itec.v.elec.engine.nav.Resources;
import itec.v.elec.engine.nav.SFaultImpl;
import itec.v.elec.engine.nav.TimestampCompositeSignal;
import itec.v.elec.engine.nav.data.FaultData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds one J1939 DTC (SPN, FMI, occurrence count, CM bit) with the lamp state from the same
 * message. It also tracks the set of DM PGNs the fault was seen on, and the fault status is
 * derived from that set.
 */
public abstract class J1939Fault extends SFaultImpl implements HasDiagnosticMessages, IFreezeFrameFault, Comparable<J1939Fault> {
	private static final Messages messages = Messages.getMessages(Resources.class);
	private static final Logger logger = Logger.getLogger(J1939Fault.class);

	private int spn;
	private int fmi;
	private boolean cm;
	private int occurrenceCount;
	
	// TODO: Change default flash rates to 0 to help simplify lamp bits.
	
	private boolean milLamp;
	private boolean stopLamp;
	private boolean amberLamp;
	private boolean protectLamp;
	
	private int milLampFlash;
	private int stopLampFlash;
	private int amberLampFlash;
	private int protectLampFlash;
	
	private Collection<SResult> freezeFrameJ1939Group;
	private Collection<SResult> freezeFrameManufacturerGroup;
	
	private final long when;

	private ValueInfo stringValueInfo;
	
	@Override
	public String getMessage() {
		J1939DataFault v = getJ1939DataFault();
		if (v != null) {
			return v.getMessage();
		}
		return messages.msg("J1939Fault.datafault_msg", new String [] { String.valueOf(getSpn()), String.valueOf(getFmi()), 
				getSPNString(), getFMIString() });
	}

	@Override
	public int getId() {
		J1939DataFault v = getJ1939DataFault();
		if (v != null) {
			return v.getId();
		}
		return -1;
	}

	private String getSPNString() {
		SignalSpn s = SignalSpn.find(DataAccess.getInstance().getEntityManager(), getSpn(), 0);
		if (s != null) {
			return s.getName();
		}
		return messages.msg("J1939Fault.unknown_spn", getSpn());
	}
	private String getFMIString() {
		switch (getFmi()) {
		case -1:
			return messages.msg("J1939Fault.fmi-1");
		case 0:
			return messages.msg("J1939Fault.fmi0");
		case 1:
			return messages.msg("J1939Fault.fmi1");
		case 2:
			return messages.msg("J1939Fault.fmi2");
		case 3:
			return messages.msg("J1939Fault.fmi3");
		case 4:
			return messages.msg("J1939Fault.fmi4");
		case 5:
			return messages.msg("J1939Fault.fmi5");
		case 6:
			return messages.msg("J1939Fault.fmi6");
		case 7:
			return messages.msg("J1939Fault.fmi7");
		case 8:
			return messages.msg("J1939Fault.fmi8");
		case 9:
			return messages.msg("J1939Fault.fmi9");
		case 10:
			return messages.msg("J1939Fault.fmi10");
		case 11:
			return messages.msg("J1939Fault.fmi11");
		case 12:
			return messages.msg("J1939Fault.fmi12");
		case 13:
			return messages.msg("J1939Fault.fmi13");
		case 14:
			return messages.msg("J1939Fault.fmi14");
		case 15:
			return messages.msg("J1939Fault.fmi15");
		case 16:
			return messages.msg("J1939Fault.fmi16");
		case 17:
			return messages.msg("J1939Fault.fmi17");
		case 18:
			return messages.msg("J1939Fault.fmi18");
		case 19:
			return messages.msg("J1939Fault.fmi19");
		case 20:
			return messages.msg("J1939Fault.fmi20");
		case 21:
			return messages.msg("J1939Fault.fmi21");
		case 31:
			return messages.msg("J1939Fault.fmi31");
		default:
			return messages.msg("J1939Fault.unknown_fmi");
		}
	}
	
	/**
	 * Decodes faults from the specified packet
	 * @param packet the packet to decode 
	 * @return the faults that were found in the packet
	 */
	public static List<J1939Fault> decodeFaults(Factory<J1939Fault> factory, Packet packet) {
		// A null packet yields an empty list rather than null.
		List<J1939Fault> newFaults = new ArrayList<J1939Fault>();
		if (packet == null) {
			return newFaults;
		} else {
			// extract the faults
			final int length = packet.getLength();
			final byte[] data = packet.getData(0, length);
			final int address = packet.getSourceAddress();
			
			// extract the faults
			if (length <= 8) {
				final J1939Fault fault = decodeFault(factory, data, 2, address);
				if (fault != null) {
					newFaults.add(fault);
				}
			} else if (length > 8 && ((length - 2) % 4 == 0)) {
				for (int i = 2; i < length; i += 4) {
					final J1939Fault fault = decodeFault(factory, data, i, address);
					// The same DTC listed twice in one message is kept only once.
					if (fault != null && !newFaults.contains(fault)) {
						newFaults.add(fault);
					}
				}
			}
			
			// extract the lamp information
			for (final J1939Fault newFault : newFaults) {
				newFault.setProtectLamp((data[0] & 0x03) == 0x01);
				newFault.setAmberLamp((data[0] & 0xC) == 0x04);
				newFault.setStopLamp((data[0] & 0x30) == 0x10);
				newFault.setMilLamp((data[0] & 0xC0) == 0x40);
				newFault.setProtectLampFlash(data[1] & 0x03);
				newFault.setAmberLampFlash((data[1] & 0xC) >> 2);
				newFault.setStopLampFlash((data[1] & 0x30) >> 4);
				newFault.setMilLampFlash((data[1] & 0xC0) >> 6);
			}

		}
		return newFaults;
	}
	
	/**
	 * Decodes a fault from the specified data.
	 * @param data the data bytes
	 * @param offset the offset of the fault in the data
	 * @param address the module address
	 * @return the fault, if the fault was valid.  null otherwise.
	 */
	public static J1939Fault decodeFault(Factory<J1939Fault> factory, byte [] data, int offset, int address) {
		J1939Fault fault = null;
		// The SPN is 19 bits: two low bytes plus the top 3 bits of the third byte, shifted to bits
		// 16 to 18. For example, bytes 64 00 E3 give SPN 0x70064 and FMI 3.
		int spn = (data[offset] & 0xFF) |
		((data[offset + 1] & 0xFF) << 8) |
		((data[offset + 2] & 0xE0) << 11);
		// SPN 0 and 0x7FFFF (all 19 bits set) are treated as empty slots and produce no fault.
		if (spn != 0x0 && spn != 0x7FFFF) {
			fault = factory.newObject();
			fault.setSpn(spn);
			fault.setFmi(data[offset + 2] & 0x1F);
			// The top bit of the fourth byte is the CM flag, and the lower 7 bits are the
			// occurrence count (0 to 127).
			fault.setOccurrenceCount(data[offset + 3] & 0x7F);
			fault.setCm((data[offset + 3] & 0x80) == 0x80);
			fault.setModuleAddress(address);
		}
		return fault;
	}

	/**
	 * Default constructor.
	 */
	public J1939Fault() {
		// The value -1 marks an SPN, FMI or count not yet decoded. The flash rates start at 3, the
		// value an all-ones 2-bit field decodes to. No freeze frame is present until a group is
		// set.
		this.spn = -1;
		this.fmi = -1;
		this.cm = false;
		this.occurrenceCount = -1;
		this.milLamp = false;
		this.stopLamp = false;
		this.amberLamp = false;
		this.protectLamp = false;
		this.milLampFlash = 3;
		this.stopLampFlash = 3;
		this.amberLampFlash = 3;
		this.protectLampFlash = 3;
		this.freezeFrameJ1939Group = null;
		this.freezeFrameManufacturerGroup = null;
		this.when = System.currentTimeMillis();
	}
	

	/**
	 * Compares two J1939Faults by module, then SPN, then FMI.
	 * @param that the J1939Fault to compare to
	 * @return a negative value if this fault is before that fault, 0 if the faults are the same,
	 * a positive value if this fault is after that fault
	 */
	@Override
	public int compareTo(J1939Fault that) {
		// Subtraction does not overflow here because addresses, 19-bit SPNs and 5-bit FMIs are all
		// small non-negative ints.
		int diff = this.getModuleAddress() - that.getModuleAddress();
		if (diff == 0) {
			diff = this.getSpn() - that.getSpn();
			if (diff == 0) {
				diff = this.getFmi() - that.getFmi();
			}
		}
		return diff;
	}
	

	
	/**
	 * Updates the occurrence count for this fault
	 * @param count the new occurrence count
	 */
	public void setOccurrenceCount(int count) {
		if (this.occurrenceCount != count) {
			this.occurrenceCount = count;
		}
	}
	
	/**
	 * @return the occurrence count of this fault, or -1.
	 */
	@Override
	public int getOccurrenceCount() {
		return this.occurrenceCount;
	}
	
	/**
	 * @return the freeze frame results
	 */
	private Collection<SResult> getFreezeFrameResults() {
		final Collection<SResult> freezeFrameResults = new ArrayList<SResult>();
		if (this.freezeFrameJ1939Group != null) {
			freezeFrameResults.addAll(this.freezeFrameJ1939Group);
		}
		if (this.freezeFrameManufacturerGroup != null) {
			freezeFrameResults.addAll(this.freezeFrameManufacturerGroup);
		}
		return freezeFrameResults;
	}
	
	public void setCm(boolean cm) {
		this.cm = cm;
	}
	
	/**
	 * @return true if the fault has CM status
	 */
	public boolean isCm() {
		return this.cm;
	}
	
	/**
	 * Sets the MIL lamp status
	 * @param milLamp the MIL lamp status
	 */
	public void setMilLamp(boolean milLamp) {
		this.milLamp = milLamp;
	}

	/**
	 * @return the MIL lamp status
	 */
	public boolean isMilLamp() {
		return milLamp;
	}

	/**
	 * Sets the stop lamp status
	 * @param stopLamp the stop lamp status
	 */
	public void setStopLamp(boolean stopLamp) {
		this.stopLamp = stopLamp;
	}

	/**
	 * @return the stop lamp status
	 */
	public boolean isStopLamp() {
		return stopLamp;
	}

	/**
	 * Set the amber lamp status
	 * @param amberLamp the amber lamp status
	 */
	public void setAmberLamp(boolean amberLamp) {
		this.amberLamp = amberLamp;
	}

	/**
	 * @return the amber lamp status
	 */
	public boolean isAmberLamp() {
		return amberLamp;
	}
	
	/**
	 * Sets the protect lamp status
	 * @param protectLamp the protect lamp status
	 */
	public void setProtectLamp(boolean protectLamp) {
		this.protectLamp = protectLamp;
	}

	/**
	 * @return the protect lamp status
	 */
	public boolean isProtectLamp() {
		return protectLamp;
	}

	/**
	 * @param milLampFlash the mil lamp flash rate
	 */
	public void setMilLampFlash(int milLampFlash) {
		this.milLampFlash = milLampFlash;
	}

	/**
	 * @return the mil lamp flash rate
	 */
	public int getMilLampFlash() {
		return milLampFlash;
	}

	/**
	 * @param stopLampFlash the stop lamp flash rate
	 */
	public void setStopLampFlash(int stopLampFlash) {
		this.stopLampFlash = stopLampFlash;
	}

	/**
	 * @return the stop lamp flash rate
	 */
	public int getStopLampFlash() {
		return stopLampFlash;
	}

	/**
	 * @param amberLampFlash the amber lamp flash rate
	 */
	public void setAmberLampFlash(int amberLampFlash) {
		this.amberLampFlash = amberLampFlash;
	}

	/**
	 * @return the amber lamp flash rate
	 */
	public int getAmberLampFlash() {
		return amberLampFlash;
	}

	/**
	 * @param protectLampFlash the protect lamp flash rate
	 */
	public void setProtectLampFlash(int protectLampFlash) {
		this.protectLampFlash = protectLampFlash;
	}

	/**
	 * @return the protect lamp flash rate
	 */
	public int getProtectLampFlash() {
		return protectLampFlash;
	}

	/**
	 * Sets the SPN
	 * @param spn the SPN
	 */
	public void setSpn(int spn) {
		this.spn = spn;
	}

	/**
	 * @return the SPN
	 */
	public int getSpn() {
		return this.spn;
	}

	/**
	 * Sets the FMI
	 * @param fmi the FMI
	 */
	public void setFmi(int fmi) {
		this.fmi = fmi;
	}

	/**
	 * @return the FMI
	 */
	public int getFmi() {
		return fmi;
	}
	
	/**
	 * This is the inverse of decodeFault. Shifting right by 11 and masking with 0xE0 puts SPN bits
	 * 16 to 18 back into the top of byte 2. An unset count of -1 is written as 0x7F.
	 */
	public byte [] getFaultBytes() {
		byte [] bytes = new byte[4];
		bytes[0] = (byte) (this.getSpn() & 0xFF);
		bytes[1] = (byte) ((this.getSpn() >> 8) & 0xFF);
		bytes[2] = (byte) ((this.getSpn() >> 11) & 0xE0);
		bytes[2] |= (byte) (this.getFmi() & 0x1F);
		bytes[3] = (byte) (this.getOccurrenceCount() & 0x7F);
		bytes[3] |= this.isCm()? 0x80: 0x00;
		return bytes;
	}
	
	/**
	 * This is the inverse of the lamp decoding in decodeFaults. Each lamp uses 2 bits, and only
	 * the low 2 bits of each flash rate are kept.
	 */
	public byte [] getLampBytes() {
		byte [] bytes = new byte[2];
		bytes[0] = 0x00;
		bytes[0] |= this.protectLamp? 0x01: 0x00;
		bytes[0] |= this.amberLamp? 0x04: 0x00;
		bytes[0] |= this.stopLamp? 0x10: 0x00;
		bytes[0] |= this.milLamp? 0x40: 0x00;
		bytes[1] = 0x00;
		bytes[1] |= this.protectLampFlash & 0x03;
		bytes[1] |= (this.amberLampFlash << 2) & 0x0C;
		bytes[1] |= (this.stopLampFlash << 4) & 0x30;
		bytes[1] |= (this.milLampFlash << 6) & 0xC0;
		return bytes;
	}
	
	@Override
	public String getModuleName() {
		return SAEModuleNames.getSAEName(getModuleAddress(), Protocol.J1939);
	}
	
	@Override
	public int getDtc() {
		J1939DataFault fault = getJ1939DataFault();
		return fault == null ? -1 : fault.getDtc();
	}
	
	public abstract J1939DataFault getJ1939DataFault();
	
	/**
	 * @return the FMI.
	 */
	@Override
	public int getHow() {
		return getFmi();
	}

	/**
	 * @return the SPN
	 */
	@Override
	public int getWhat() {
		return getSpn();
	}
	
	@Override
	public boolean hasFreezeFrame() {
		// Only the J1939 group decides whether a freeze frame exists. A manufacturer group alone
		// is never shown.
		return freezeFrameJ1939Group != null;
	}
	
	@Override
	public FreezeFrameInformation getFaultFreezeFrameInformation() {
		if (!hasFreezeFrame()) {
			return null;
		}
             
		final FreezeFrameInformation ffi = new FreezeFrameInformation(getSpn() + "-" + getFmi());
		List<SGlobal> state = new ArrayList<SGlobal>();
		state.addAll(getFreezeFrameResults());
		ffi.getStateInformation().put(null, state);
		// This uses the status cached by the last getFaultStatus call, so the header is blank if
		// no status has been computed or none matched.
		ffi.getHeaderInformation().add(new SGlobalConstant(0, 
				(faultStatus == null) ? "" : faultStatus.name(), 
					(String) null, 
					getStringValueInfo(), 
					getMessage()));
		ffi.getHeaderInformation().add(new SGlobalConstant(0, 
				messages.msg("Global.SPN") + ":" + messages.msg("SFreezeFramePanel.FMI"), 
				(String) null, 
				getStringValueInfo(), 
				spn + ":" + fmi));
		ffi.getHeaderInformation().add(new SGlobalConstant(0,
				messages.msg("SFaultTableModel.count"), 
					(String)	null, 
					getStringValueInfo(), 
					String.valueOf(getOccurrenceCount())));
		ffi.getHeaderInformation().add(getDate());	
		return ffi;
	}
	
	private SGlobal getDate(){
		Collection<SResult> collection = getFreezeFrameResults(); 
		final int SIGNAL_ID_SECONDS = 959;
		final int SIGNAL_ID_MINUTES = 960;
		final int SIGNAL_ID_HOURS = 961;
		final int SIGNAL_ID_DAYSS = 962;
		final int SIGNAL_ID_MONTHS = 963;
		final int SIGNAL_ID_YEAR = 964;
		
		SResult seconds = null;
		SResult minutes = null;
		SResult hours = null;
		SResult days = null;
		SResult months = null;
		SResult years = null;

		// Results outside signal ids 959 to 964 are ignored. If an id repeats, the last result
		// wins. Any part not found stays null.
		for (SResult result: collection){
			int id = result.getId();
			if (id>=SIGNAL_ID_SECONDS && id<=SIGNAL_ID_YEAR){
				switch(id){
					case SIGNAL_ID_SECONDS:
						seconds = result;
					break;
					case SIGNAL_ID_MINUTES:
						minutes = result;
					break;
					case SIGNAL_ID_HOURS:
						hours = result;
					break;
					case SIGNAL_ID_DAYSS:
						days = result;
					break;
					case SIGNAL_ID_MONTHS:
						months = result;
					break;
					case SIGNAL_ID_YEAR:
						years = result;
					break;
					default:
					break;
				}
			}
		}
		
		
		TimestampCompositeSignal timeStampSignal = new TimestampValueSignal(seconds, minutes, hours, days,months,years);
		
		FreezeFrameTimestampSignal tempStaMpGlobal = new FreezeFrameTimestampSignal(timeStampSignal,seconds,minutes,hours,days,months,years){
			@Override
			public String getName(){
				return messages.msg("SFreezeFramePanel.FaultGen");
			}
			
		};
		return tempStaMpGlobal;
	}
	
	private ValueInfo getStringValueInfo(){
		if (stringValueInfo == null) {
			stringValueInfo = new ValueInfo();
			
			StringValidator sv = new StringValidator();
			sv.setLength(0);
			stringValueInfo.setValidator(sv);
			stringValueInfo.setConfigType(IValueInfo.ValueType.CHAR);
		}
		return stringValueInfo;
	}
	
	private class FreezeFrameTimestampSignal extends SyntheticConditionalSignal implements RenderWithSpecialRules{
		ArrayList<SGlobal> globals = new ArrayList<SGlobal>();
		
		public FreezeFrameTimestampSignal(SGlobal passGlobal, SGlobal seconds, SGlobal minutes, SGlobal hours, SGlobal days, SGlobal months, SGlobal year){
			super(passGlobal, seconds, null);
			globals.add(seconds);
			globals.add(minutes);
			globals.add(hours);
			globals.add(days);
			globals.add(months);
			globals.add(year);
		}
		@Override
		protected boolean isConditionMet() {
			for (SGlobal global:globals){
				Long value  = (Long)global.getValue();
				// The timestamp counts as present once any of its parts differs from 25.
				if (value != 25)
					return true;				
			}
			return false;	
		}

		@Override
		protected boolean isCompareGlobalLoaded() {
			// The condition is only evaluated once all six parts exist and hold values.
			for (SGlobal global:globals){
				if (global==null)
					return false;
				if (global.getValue()==null)
					return false;				
			}
			return true;
		}
		@Override
		public String renderWithSpecialRules(IGlobal global, boolean uom) {
			return renderWithSpecialRules(global, global.getValue(), uom);
		}
		@Override
		public String renderWithSpecialRules(IGlobal global, Object value,
				boolean uom) {
			 if(isReadError()){
				 return Messages.getMessages(itec.v.elec.Resources.class).msg("Global.NA");
			}
			return (String)conditionalGlobal.getValue();
		}
	}
	
	public final void setFreezeFrameJ1939Group(Collection<SResult> freezeFrameJ1939Group) {
		this.freezeFrameJ1939Group = freezeFrameJ1939Group;
	}

	public final void setFreezeFrameManufacturerGroup(Collection<SResult> freezeFrameManufacturerGroup) {
		this.freezeFrameManufacturerGroup = freezeFrameManufacturerGroup;
	}
	@Override
	public long getWhen(){
		return when;
	}
	
	//***************************************************************
	//Fault Status Support
	//***************************************************************
	private final Set<Integer> dms = new HashSet<Integer>();
	
	/**
	 * Clear the list of DMs that this fault is associated with. 
	 */
	protected void clearDms() {
		dms.clear();
	}
	
	/**
	 * Add a DM to list of DMs that this fault is associated with.
	 * 
	 * @param dm the DM to add to this faults list.
	 */
	public void addDm(Integer dm) {
		dms.add(dm);
	}
	
	/**
	 * returns true if this fault is associated with the specified DM.
	 * 
	 * @param dm the DM to check for.
	 * @return True if associated with specified DM, false otherwise.
	 */
	protected boolean broadcastOnDm(Integer dm) {
		return dms.contains(dm);
	}
	
	/**
	 * Checks the data for the specified fault status.
	 * 
	 * @param fs The fault status to check for.
	 * @return True if the specified status is true, false otherwise.
	 */
	public boolean faultStatusCheck(SFault.FaultStatus fs) {
		
		//Get all possible fault DMs.
		Set<Integer> exclude = FaultData.getAllPossibleFaultDMs();
		//Get The Fault DMs Definition for the given FaultStatus.
		Set<Integer> include = FaultData.getFaultDMs(fs);
		//Get the ignore DMs for the given faultStatus.
		Set<Integer> ignore = FaultData.getFaultIgnoreDMs(fs);
		//Now, Remove the Require DMs
		exclude.removeAll(include);
		//Now, Remove the ignore DMs
		exclude.removeAll(ignore);
		
		//Verify that the all the desiered  DMs for this fault are in the dm list.
		for (Integer dm : include) {
			if (!dms.contains(dm)) {
				return false;
			}
		}
		
		//Verify that there is not any extra DMs in the DM list for this fault. 
		for (Integer dm : exclude) {
			if (dms.contains(dm)) {
				return false;
			}
		}
		
		//If we fall through to this point, we have a match!
		return true;
	}


	/**
	 * Used to determine the FaultStatus for this fault.
	 * 
	 */
	@Override
	public SFault.FaultStatus getFaultStatus() {
		// The first status in FaultData's order that matches wins, and it is stored for use by the
		// freeze frame header. If none matches, the stored status is reset to null.
		for (SFault.FaultStatus fs : FaultData.getPossibleFaultStatuses()) {
				if (faultStatusCheck(fs)) {
					faultStatus = fs;
					return faultStatus;
				}
		}
		String dmList = "";
		for(Integer i: dms){
		        dmList += " " + i;
		    }
		logger.trace(messages.msg("J1939Fault.failtedToDetectStatus") + 
		        "SPN:FMI " + getSpn() + ":" + getFmi() +
		        " Seen on following DMs :" + dmList);
		    faultStatus = null;
		return faultStatus;
	}
	
	/**
	 * Determines if a J1939 Fault is the same type as the specified fault.
	 * 
	 * @param fault The fault to check if it is the same type.
	 * @return True if the same type, false otherwise.
	 */
	@Override
	public boolean isSameType(SFault fault) {
		if (fault instanceof J1939Fault) {
			J1939Fault that = (J1939Fault) fault;
			return that.getHow() == this.getHow() &&
					that.getWhat() == this.getWhat() &&
					that.getModuleAddress() == this.getModuleAddress();
		} else {
			return false;
		}
	}
	
	/**
	 * Removes a DM from this J1939 fault.
	 * 
	 * @param pgn The pgn of the DM to remove
	 */
	public void removeDm(int pgn) {
		dms.remove(pgn);
	}
	
	/**
	 * Use to get a all the DMs that correspond to this J1939 Fault
	 * 
	 * @return Collection of DMs. 
	 */
	@Override
	public Collection<Integer> getDms() {
		// This returns the live set, so changes made by callers change this fault's status.
		return dms;
	}
	
	@Override
	public String toString() {
		return this.getSpn() + ":" + this.getFmi() + ":" + this.getDms();
	}
	
	private static class TimestampValueSignal extends TimestampCompositeSignal{

		public TimestampValueSignal(SGlobal seconds, SGlobal minutes,
				SGlobal hours, SGlobal days, SGlobal month, SGlobal year) {
			super(seconds, minutes, hours, days, month, year);
		}
		@Override
		public Object getValue(){
			// The value is repopulated from its parts on every read, so it follows later changes
			// to those parts.
			populateValue();
			return super.getValue();
		}
		
	}
}
