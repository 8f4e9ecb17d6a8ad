/*
 * Models one work record that JAXB maps to and from XML. The root element has a Timestamp
 * attribute; User, Vehicle and UpdateInfo elements; wrapped lists of updated modules and
 * keystrokes; and a computed WAC element. Every Calendar attribute passes through
 * WacCalendarAdapter as month/day/year text with a 24-hour time. Each nested type keeps its data
 * in private fields read directly by JAXB, and has a no-argument constructor for unmarshalling and
 * a full constructor for building records in code. getWac derives a key from the VIN, the record
 * timestamp, the dealer account and the first module's status, and ends it with a three-digit
 * checksum.
 */
package com.torriza.vei.blue.wac;

import com.torriza.vei.gordon.DEngine;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WacDataFile")
public class WacDataFile implements Serializable {
	public static class WacCalendarAdapter extends XmlAdapter<String, Calendar> {
		/**
		 * One format instance serves marshal and unmarshal for every adapted field. Month and day
		 * are written without padding, while hours, minutes and seconds always take two digits.
		 */
		public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy HH:mm:ss");

		@Override
		public String marshal(Calendar v) throws Exception {
			return dateFormat.format(v.getTime());
		}

		@Override
		public Calendar unmarshal(String v) throws Exception {
			// Starts from the current time and then overwrites it with the parsed instant, so only
			// the parsed value remains.
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateFormat.parse(v));
			return calendar;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class User implements Serializable {
		@XmlAttribute(name = "Login")
		private String login;

		@XmlAttribute(name = "DealerLocation")
		private String dealerLocation;

		@XmlAttribute(name = "DealerAccount")
		private String dealerAccount;

		public User() {
			// default
		}

		public User(String login, String dealerLocation, String dealerAccount) {
			this.login = login;
			this.dealerLocation = dealerLocation;
			this.dealerAccount = dealerAccount;
		}

		public String getLogin() {
			return login;
		}

		public String getDealerLocation() {
			return dealerLocation;
		}

		public String getDealerAccount() {
			return dealerAccount;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Vehicle implements Serializable {
		@XmlAttribute(name = "Mileage")
		private String mileage;

		@XmlAttribute(name = "EngineSerialNo")
		private String engineSerialNumber;

		@XmlAttribute(name = "Chassis")
		private String chassis;

		@XmlAttribute(name = "VIN")
		private String vin;

		public Vehicle() {
			// default
		}

		public Vehicle(String vin, String chassis, String engineSerialNumber, String mileage) {
			this.mileage = mileage;
			this.engineSerialNumber = engineSerialNumber;
			this.chassis = chassis;
			this.vin = vin;
		}

		public String getMileage() {
			return mileage;
		}

		public String getEngineSerialNumber() {
			return engineSerialNumber;
		}

		public String getChassis() {
			return chassis;
		}

		public String getVin() {
			return vin;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class UpdateInfo implements Serializable {
		@XmlAttribute(name = "End")
		@XmlJavaTypeAdapter(value = WacCalendarAdapter.class)
		private Calendar end;
		
		@XmlAttribute(name = "Start")
		@XmlJavaTypeAdapter(value = WacCalendarAdapter.class)
		private Calendar start;
		
		@XmlAttribute(name = "ToolId")
		private String toolId;

		public UpdateInfo() {
			// default
		}

		public UpdateInfo(String toolId, Calendar start, Calendar end) {
			this.toolId = toolId;
			this.start = start;
			this.end = end;
		}

		public Calendar getEnd() {
			return end;
		}

		public Calendar getStart() {
			return start;
		}

		public String getToolId() {
			return toolId;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class WacModule implements Serializable {
		/**
		 * With no custom enum values declared, the constant names themselves become the attribute
		 * text. Renaming a constant therefore changes the XML and stops older files from reading
		 * back.
		 */
		public enum CalibrationType {
			Cal,
			Strategy
		};

		@XmlAttribute(name = "NewCal")
		private String newCalibration;

		@XmlAttribute(name = "OldCal")
		private String oldCalibration;

		@XmlAttribute(name = "Status")
		private String status;

		@XmlAttribute(name = "CalType")
		private CalibrationType calibrationType;

		@XmlAttribute(name = "ModuleType")
		private DEngine.ModuleType moduleType;

		public WacModule() {
			// default
		}

		public WacModule(DEngine.ModuleType moduleType, CalibrationType calibrationType, String status, String oldCalibration, String newCalibration) {
			this.moduleType = moduleType;
			this.calibrationType = calibrationType;
			this.status = status;
			this.oldCalibration = oldCalibration;
			this.newCalibration = newCalibration;
		}

		public String getNewCalibration() {
			return newCalibration;
		}

		public String getOldCalibration() {
			return oldCalibration;
		}

		public String getStatus() {
			return status;
		}

		public CalibrationType getCalibrationType() {
			return calibrationType;
		}

		public DEngine.ModuleType getModuleType() {
			return moduleType;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class KeyStroke implements Serializable {
		public enum KeyStrokeType {
			On,
			Off
		}

		@XmlAttribute(name = "Type")
		private KeyStrokeType keyStrokeType;

		/**
		 * Defaults to the moment the KeyStroke is constructed. During unmarshalling, a Timestamp
		 * attribute in the XML replaces this default.
		 */
		@XmlAttribute(name = "Timestamp")
		@XmlJavaTypeAdapter(value = WacCalendarAdapter.class)
		private Calendar timestamp = Calendar.getInstance();

		public KeyStroke() {
			// default
		}

		public KeyStroke(KeyStrokeType keyStrokeType) {
			this.keyStrokeType = keyStrokeType;
		}

		public KeyStrokeType getKeyStrokeType() {
			return keyStrokeType;
		}

		public Calendar getTimestamp() {
			return timestamp;
		}

	}

	@XmlAttribute(name = "Timestamp")
	@XmlJavaTypeAdapter(value = WacCalendarAdapter.class)
	private Calendar timestamp;

	@XmlElement(name = "User")
	private User user;

	@XmlElement(name = "Vehicle")
	private Vehicle vehicle;

	@XmlElement(name = "UpdateInfo")
	private UpdateInfo updateInfo;

	/**
	 * Modules and keystrokes are written as Module and KeyStroke children inside UpdatedModules
	 * and KeyStrokes wrapper elements. Both lists start empty rather than null, so the add methods
	 * work on a freshly built record.
	 */
	@XmlElement(name = "Module")
	@XmlElementWrapper(name = "UpdatedModules")
	private List<WacModule> updatedModules = new ArrayList<>();

	@XmlElement(name = "KeyStroke")
	@XmlElementWrapper(name = "KeyStrokes")
	private List<KeyStroke> keyStrokes = new ArrayList<>();

	public WacDataFile() {
		// default constructor.
	}

	public WacDataFile(Calendar timestamp, User user, Vehicle vehicle, UpdateInfo updateInfo) {
		this.timestamp = timestamp;
		this.user = user;
		this.vehicle = vehicle;
		this.updateInfo = updateInfo;
	}

	/**
	 * Written out as the WAC element, and WacProcessor uses the same string as the file name for a
	 * queued record. Requires vehicle, timestamp and user to be set.
	 */
	@XmlElement(name = "WAC")
	public String getWac() {
		final Iterator<WacModule> moduleIterator = updatedModules.iterator();
		// Only the first module's status enters the key. With no modules, %s renders the null
		// status as the text null.
		final String moduleStatus = moduleIterator.hasNext() ? moduleIterator.next().status : null;
		final String wac = String.format("%s_%s_%s_%s_", vehicle.vin, toJulianDateString(timestamp), user.dealerAccount, moduleStatus);

		// The checksum is the sum of the prefix's char codes modulo 256, zero-padded to three
		// digits. For example, a sum of 300 gives 044 and a sum of 1000 gives 232.
		int sum = 0;
		for (char c : wac.toCharArray()) {
			sum += c;
		}

		// Because the checksum covers the whole prefix, changing the VIN, timestamp, dealer
		// account or first status changes the entire value.
		return String.format("%s%03d", wac, sum % 256);
	}

	public Calendar getTimestamp() {
		return timestamp;
	}

	public User getUser() {
		return user;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	/**
	 * Both getters return read-only views, so callers must append through the add methods.
	 */
	public List<WacModule> getUpdatedModules() {
		return Collections.unmodifiableList(updatedModules);
	}

	public List<KeyStroke> getKeyStrokes() {
		return Collections.unmodifiableList(keyStrokes);
	}

	/**
	 * See {@link List#add(Object)}
	 */
	public boolean add(WacModule module) {
		return updatedModules.add(module);
	}

	public boolean add(KeyStroke keyStroke) {
		return keyStrokes.add(keyStroke);
	}

	private static String toJulianDateString(Calendar calendar) {
		// The time parts are doubles so the day fraction keeps its precision; the date parts are
		// ints so the divisions below truncate toward zero. For month 1, (month - 9) / 7 is -8 /
		// 7, which is -1.
		final double hour = calendar.get(Calendar.HOUR_OF_DAY);
		final double min = calendar.get(Calendar.MINUTE);
		final double sec = calendar.get(Calendar.SECOND);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		final int month = calendar.get(Calendar.MONTH) + 1;// add 1 because Calendar counts months based on 0
		final int year = calendar.get(Calendar.YEAR);

		// The constant ends in .5, so at midnight the value sits halfway between two integers. At
		// 12:00 the fraction adds exactly 0.5 and the value becomes a whole number.
		final double julianDate =
				(367 * year) - (7 * (year + ((month + 9) / 12)) / 4) - ((3 * ((year + ((month - 9) / 7)) / 100) + 1) / 4) + ((275 * month) / 9) + day + 1721028.5 +
						((hour + min / 60 + sec / 3600) / 24);
		// The cast drops the fraction, and %08d zero-pads to at least eight digits. As a result,
		// times before and after noon on the same calendar day produce values one apart.
		return String.format("%08d", (int)julianDate);
	}
}
