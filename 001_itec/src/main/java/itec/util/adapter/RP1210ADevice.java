package itec.util.adapter;

import com.torriza.vei.adapter.Resources;

import itec.util.Messages;
import itec.util.win32.INIFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents the communication hardware and its drivers. It supports multiple
 * protocols and lists them, you'll choose which you want to support
 * when the value is passed to the {@link RP1210A} adapter.
 */

public class RP1210ADevice {
	private static Log logger = LogFactory.getLog(RP1210ADevice.class);
	private static Messages msg = Messages.getMessages(Resources.class);

	/**
	 * Initialized as needed in getDevices()
	 */
	private static RP1210ADevice[] devices;

	private short id;
	private String vendor;
	private String product;
	private List<String> description;
	private List<Protocol> protocols;

	private Protocol protocol;

	/**
	 * Uses the preferences node of RP1210A, the same one the no-argument setDefaultDevice writes,
	 * so a saved choice is found again.
	 */
	public static RP1210ADevice getDefaultDevice() {
		return getDefaultDevice(RP1210A.class);
	}

	/**
	 * The value returned is set as the protocol when this method is called
	 *
	 * @param cls Used as the Class register of preferences values that store
	 *            information about what was last used by a call to
	 *            {@link #setDefaultDevice(RP1210ADevice)}
	 *
	 * @return saved {@link RP1210ADevice} object. Returns null if no devices found.
	 */
	public synchronized static RP1210ADevice getDefaultDevice(Class<?> cls) {
		// Falls back to the first detected device when no saved one matches.
		return getDefaultDevice(cls, true);
	}

	/**
	 * The value returned is set as the protocol when this method is called
	 * @param cls Class used to determine default device
	 * @param returnFirstDev return first device if no default is found
	 * @return RP1210 device as specified in prefs or first device found
	 */
	public synchronized static RP1210ADevice getDefaultDevice(Class<?> cls, boolean returnFirstDev) {
		RP1210ADevice[] devs = getDevices();
		RP1210ADevice defaultDevice = null;
		String proto = null;

		// Saved preferences are only consulted when more than one device exists; with exactly one,
		// proto stays null and that device keeps its own current or last protocol.
		if (devs.length > 1) {
			Preferences p = Preferences.userNodeForPackage(cls)
					.node(cls.getName());
			// A missing "Protocol" entry means J1939. An entry left as "" by
			// setDefaultDevice(null) matches no protocol, so the device's protocol is left
			// unchanged.
			proto = p.get("Protocol", Protocol.J1939.toString());
			String prod = p.get("Product", null);
			int dev = p.getInt("Device", -1);

			// setDefaultDevice(null) stores -1 for "Device", so a cleared default skips the search
			// here.
			if (prod != null && dev != -1)
				for (RP1210ADevice device : devs) {
					if (prod.equals(device.getProduct()) &&
							dev == device.getID()) {
						defaultDevice = device;
						break;
					}
				}
		}
		// Only reached with returnFirstDev set; otherwise null is returned when nothing saved
		// matches, even if devices exist.
		if (returnFirstDev && defaultDevice == null && devs.length > 0) {
			//we found devices, so return first one found
            defaultDevice = devs[0];
		}

		// The saved protocol is also applied to the fallback first device, but only if that device
		// offers a protocol with the same name.
		if (defaultDevice != null && proto != null)
			for (Protocol p : defaultDevice.getProtocols())
				if (p.toString().equals(proto)) {
					defaultDevice.setProtocol(p);
					break;
				}

		return defaultDevice;
	}

	/**
	 * Searches the detected devices for one with the given product and id; null is returned when
	 * none matches. A null prod throws only when a search actually runs.
	 */
	public synchronized static RP1210ADevice findDevice(Protocol protocol, String prod, int id) {
		RP1210ADevice[] devs = getDevices();

		if (devs.length > 0)
			for (RP1210ADevice device : devs) {
				if (prod.equals(device.getProduct()) &&
						id == device.getID()) {
					// The cached device is shared, so this changes the protocol seen by every
					// other holder of it.
					device.setProtocol(protocol);
					return device;
				}
			}

		return null;
	}
	public synchronized static void setDefaultDevice(RP1210ADevice device) {
		setDefaultDevice(RP1210A.class, device);
	}

	public synchronized static void setDefaultDevice(Class<?> cls, RP1210ADevice device) {
		// Must use the same node path that getDefaultDevice reads: the package node, then a child
		// named after the class.
		Preferences p = Preferences.userNodeForPackage(cls).node(cls.getName());
		p.put("Product", device == null ? "" : device.getProduct());
		p.putInt("Device", device == null ? -1 : device.getID());
		// getProtocol() may return null for a device with no protocols, which throws here.
		p.put("Protocol", device == null ? "" : device.getProtocol().toString());
	}

	/**
	 * Returns all of the found devices, if it's the first time ever called,
	 * the devices will be searched for.
	 */
	public synchronized static RP1210ADevice[] getDevices() {
		return getDevices(Protocol.all);
	}

	/**
	 * Returns all of the found devices, if it's the first time ever called,
	 * the devices will be searched for.
	 * @param allowedProtocols Only the specified protocols of this device will be
	 *            returned when {@link #getDevices()} is called.
	 */
	public synchronized static RP1210ADevice[] getDevices(Protocol[] allowedProtocols) {
		// The result is cached after the first call, so allowedProtocols only takes effect on that
		// first call; later calls return the same array whatever they pass.
		if (devices == null) {
			ArrayList<RP1210ADevice> devl = new ArrayList<RP1210ADevice>();
			String wdir;
			try {
				// Any failure to get the Windows directory, including a missing native library,
				// leaves an empty cached array. Detection is never retried.
				wdir = RP1210A.GetWindowsDirectory();
			} catch (Throwable t) {
				t.printStackTrace();
				devices = new RP1210ADevice[0];
				return devices;
			}

			// RP121032.ini lists each driver under [RP1210Support] APIImplementations. Each driver
			// then has its own <name>.ini in the same directory.
			File f = new File(wdir, "RP121032.ini");
			INIFile ini;
			if (f.exists()) {
				try {
					ini = new INIFile(f);
					List<String> l = ini.get("RP1210Support", "APIImplementations");
					if (l != null) {
						for (String prod : l) {
							try {
								// A driver whose ini file is missing is skipped silently. Any
								// other error, such as a non-numeric device id, drops only that
								// driver and is logged.
								ini = new INIFile(new File(wdir, prod + ".ini"));

								// Protocols are read per driver and shared by all devices the
								// driver lists.
								List<String> protocols = new ArrayList<String>();

								List<String> ll = ini.get("VendorInformation", "Protocols");
								if (ll != null) {
									for (String protocolName : ll) {
										// Protocol entries are looked up in sections named
										// "ProtocolInformation" followed by the entry from the
										// Protocols list. Entries without a ProtocolString are
										// ignored.
										String protocol = ini.getOne("ProtocolInformation" + protocolName, "ProtocolString");
										if (protocol != null) protocols.add(protocol);
									}
								}

								List<String> devs = ini.get("VendorInformation", "Devices");
								if (devs != null) {
									for (String devid : devs) {
										// Short.parseShort throws on ids outside -32768..32767,
										// and that ends the whole driver, not just the one device.
										RP1210ADevice newDevice = new RP1210ADevice(prod,
												ini.getOne("VendorInformation", "Name"),
												protocols,
												ini.get("DeviceInformation" + devid, "DeviceDescription"),
												Short.parseShort(devid),
												allowedProtocols
										);
										devl.add(newDevice);
									}
								}
							} catch (FileNotFoundException notFound) {
								// don't care
							} catch (Exception ioe) {
								logger.warn(msg.msg("RP1210ADevice.reading_RP1210_in", String.valueOf(prod)), ioe);
							}
						}
					}
				} catch (Exception e) {
					logger.warn(msg.msg("RP1210ADevice.reading_RP1210", f.getPath()), e);
				}
			}
			// Only reached when the directory lookup succeeded; a missing or unreadable
			// RP121032.ini caches an empty array.
			devices = devl.toArray(new RP1210ADevice[devl.size()]);
		}

		return devices;
	}

	/**
	 * Returns all of the vendors found devices, if it's the first time ever called,
	 * the devices will be searched for.
	 */
	public static Set<String> getVendors() {
		// Vendors are compared by exact string, so names differing only in case count twice.
		Set<String> vendors = new HashSet<String>();

		for (RP1210ADevice dd : getDevices()) {
			vendors.add(dd.getVendor());
		}
		return vendors;
	}

	/**
	 * This is used for calls that want to prefilter devices based on the
	 * protocols they support.
	 *
	 * @param product The driver name
	 * @param vendor The vendor providing the driver
	 * @param protocolStrings The list of protocols supported
	 * @param description The user readable description
	 * @param id The device id
	 * @param allowedProtocols The list of protocols that we're looking for
	 */
	protected RP1210ADevice(String product, String vendor, List<String> protocolStrings, List<String> description, short id, Protocol[] allowedProtocols) {
		// The name comes from the driver ini and may be absent; such a device fails construction,
		// and its driver is dropped by the catch in getDevices.
		if (vendor == null || product == null)
			throw new NullPointerException();

		// Build the protocol list based on detected products

		Set<Protocol> detectedProtocols = new HashSet<Protocol>();

		// matches() needs the whole upper-cased name to equal the pattern, so "mpuma32" matches
		// but "MPUMA32X" does not. The same holds for each branch below.
		if (product.toUpperCase().matches("MPUMA32")) {

			for (String protocol : protocolStrings)
				if (protocol.equals(Protocol.CAN.toString())) {
					// Each CAN baud rate is offered as a separate selectable protocol. Since
					// detectedProtocols is a set, repeated protocol strings add nothing twice
					// unless CustomProtocol lacks value equality.
					detectedProtocols.add(Protocol.EVCAN);

					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (125kbps)", "CAN:Baud=125000"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (250kbps)", "CAN:Baud=250000"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (500kbps)", "CAN:Baud=500000"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN2,
							"CAN (500kbps, 2nd Channel)", "CAN:Channel=2,Baud=500000"));

				} else if (protocol.equals(Protocol.Keyword2000.toString())) {
					detectedProtocols.add(new CustomProtocol(MovimentoFlavouredKeyword2000Protocol.PROTOCOL,
							"Keyword 2000",
							"ISO 9141:Baud=10400, InitType=2 Parity=0 DataBits=8 W4min=25 W5min=300 W1max=300 W2max=20 W3max=20 P3min=55 P4min=5 P1max=20 P2max=2000 TIDLE=300 TINIL=25 TWUP=50"));
				}
				else if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				}
				else if (protocol.equals(Protocol.J1708.toString())) {
					detectedProtocols.add(Protocol.J1708);
				}

		} else if (product.toUpperCase().matches("NXULNK32")
				|| product.toUpperCase().matches("DTKRP32")) {

			for (String protocol : protocolStrings)
				if (protocol.equals(Protocol.Keyword2000.toString())) {
					// Keyword 2000 for these drivers is built from both Keyword2000Protocol and
					// NexiqKeyword2000Protocol with the standard connection string.
					detectedProtocols.add(new CustomProtocol(Keyword2000Protocol.PROTOCOL, NexiqKeyword2000Protocol.PROTOCOL,
							"KWP2000",
							Protocol.Keyword2000.getProtocolConnectionString()));
				}
				else if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				}
				else if (protocol.equals(Protocol.J1708.toString())) {
					detectedProtocols.add(Protocol.J1708);
				}
		} else if (product.toUpperCase().matches("DGDPA5SA")) {

			for (String protocol : protocolStrings)
				if (protocol.equals(Protocol.CAN.toString())) {

					// This driver takes the baud in kbps ("Baud=125"), unlike the bit/s values
					// used for MPUMA32.
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (125kbps)", "CAN:Baud=125"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (250kbps)", "CAN:Baud=250"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (500kbps)", "CAN:Baud=500"));
				}
				else if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				}
				else if (protocol.equals(Protocol.J1708.toString())) {
					detectedProtocols.add(Protocol.J1708);
				}
		} else if (product.toUpperCase().matches("DG121032")) {
			for (String protocol : protocolStrings)
				if (protocol.equals(Protocol.CAN.toString())) {
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
                        "CAN (250kbps)", "CAN"));
				} else if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				} else if (protocol.equals(Protocol.J1708.toString())) {
					detectedProtocols.add(Protocol.J1708);
				}
		} else if (product.toUpperCase().matches("IC4USB32")) {
			for (String protocol : protocolStrings) {
				if (protocol.equals(Protocol.CAN.toString())) {
					detectedProtocols.add(new CustomProtocol(Protocol.CAN, "CAN (250kbps)", "CAN"));
				} else if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				} else if (protocol.equals(Protocol.J1708.toString())) {
					detectedProtocols.add(Protocol.J1708);
				}
			}
		} else if (product.toUpperCase().matches("KV121032")) {
			for (String protocol : protocolStrings)
				if (protocol.equals(Protocol.CAN.toString())) {
					// A CAN-capable driver here also gets J1939 carried over CAN at 250 kbps.
					detectedProtocols.add(new J1939OverCanProtocol("J1939", "CAN:Baud=250"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (125kbps)", "CAN:Baud=125"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (250kbps)", "CAN:Baud=250"));
					detectedProtocols.add(new CustomProtocol(Protocol.CAN,
							"CAN (500kbps)", "CAN:Baud=500"));
				}
				else if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				}
                else if (protocol.equals(Protocol.J1708.toString())) {
                    detectedProtocols.add(Protocol.J1708);
                }
		} else {
			// Drivers not matched above only get J1939 and J1708; other protocols they report are
			// dropped.
			for (String protocol : protocolStrings) {
				if (protocol.equals(Protocol.J1939.toString())) {
					detectedProtocols.add(Protocol.J1939);
				}
				else if (protocol.equals(Protocol.J1708.toString())) {
					detectedProtocols.add(Protocol.J1708);
				}
			}
		}

		// Now Build the list of allowable protocols

		protocols = new ArrayList<Protocol>();

		// The order follows allowedProtocols, not the ini. A detected protocol that implements
		// several allowed ones is added once per match, so it can repeat.
		for (Protocol pAllowed : allowedProtocols) {
			for (Protocol pCurrent : detectedProtocols) {

				if (pCurrent.implementsProtocol(pAllowed))
					protocols.add(pCurrent);

			}
		}

		this.product = product;
		this.vendor = vendor;
		this.description = description;
		this.id = id;
	}

	public short getID() {
		return id;
	}

	public String getVendor() {
		return vendor;
	}

	public String getProduct() {
		return product;
	}

	public List<String> getDescription() {
		return description;
	}

	public List<Protocol> getProtocols() {
		return protocols;
	}

	/**
	 * Returns the protocols of this device that are contained in the wanted list.
	 *
	 * @return A list of valid protocols
	 */
	public List<Protocol> getProtocols(List<Protocol> wantedProtocols) {
		List<Protocol> allowed = new ArrayList<Protocol>();
		for (Protocol p : getProtocols())
			if (wantedProtocols.contains(p))
				allowed.add(p);

		return allowed;
	}

	public String getDeviceString() {
		String d = getDescriptionString();
		// With no description, the text is built from product and id, e.g. "DG121032, 1".
		return d == null ? product + ", " + id : d;
	}

	protected String getDescriptionString() {
		if (description == null || description.isEmpty())
			return null;

		int s = description.size();
		StringBuffer b = new StringBuffer(30);
		b.append(description.get(0));

		for (int i = 1; i < s; i++) {
			b.append(", ");
			b.append(description.get(i));
		}

		return b.toString();
	}

	public String toString() {
		String s = getDescriptionString();
		if (s == null)
			s = Integer.toString(id);

		return product + "(" + s + ")";
	}

	/**
	 * Identity is the product plus id, matching hashCode. Vendor, description and the selected
	 * protocol are ignored.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof RP1210ADevice))
			return false;

		RP1210ADevice d = (RP1210ADevice) o;

		return id == d.id && product.equals(d.product);
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	/**
	 * With no explicit choice, this defaults to and keeps the last allowed protocol. The value is
	 * null only when the device has no protocols.
	 */
	public Protocol getProtocol() {
		if (protocol == null && ! getProtocols().isEmpty())
			protocol = getProtocols().get(getProtocols().size() - 1);
		return protocol;
	}

	public int hashCode() {
		// Uses the same fields as equals, so equal devices hash alike.
		return getID() ^ getProduct().hashCode();
	}
}
