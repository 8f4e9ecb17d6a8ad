/*
 * Checks and maintains application license keys on top of the machine-id support it extends. A
 * stored key is read per application id and decoded into a LicenseCODEC, which supplies validity,
 * brand, package, expiry date and the machine interlock. getLicenseKeyApplicationPackage turns the
 * stored key into the package to run. replaceCAT moves an old key to the new package's application
 * id.
 */
package itec.util;

import itec.blue.Blue;
import itec.license.LicenseCODEC;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdvancedLicense extends MachineId {

	static final String passwordKeyCurrentUser = "HKEY_CURRENT_USER\\SOFTWARE\\Torriza\\Password";
	static final String softwareKeyCurrentUser = "HKEY_CURRENT_USER\\SOFTWARE";
	/**
	 * 86,400,000 milliseconds, which fits in an int.
	 */
	static final int MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
	static final String windowsNtVersionKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
	static final String vendorKeyLocalMachine = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Edyn";
	static final String passwordKeyLocalMachine = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Torriza\\Password";
	static final String softwareKeyLocalMachine = "HKEY_LOCAL_MACHINE\\SOFTWARE";
	private static final Log LOG = LogFactory.getLog(AdvancedLicense.class);
	static final String passwordKeyPath = "Torriza\\Password";
	
	/**
	 * Builds a packaged license key for the given machine id, encoded expiration date and application id.
	 * @param id The machine id
	 * @param expirationDate The encoded expiration date
	 * @param appId The applicationId
	 * @return the license key
	 */
	public static String createKeyFromIntEncodedDate(int id,
			String expirationDate, String appId) {
		return MachineId.getDatedPackagedKey(id, expirationDate, 0, 1, appId);
	}

	/**
	 * A null license makes decodeLicense return null, so this throws; getExpirationDate and
	 * isValid also throw when nothing is stored for the application.
	 */
	public static Date decodeExpirationDate(String license) {
		return decodeLicense(license).getDate();
	}

	public static Date getExpirationDate(String appId) {
		return getLicense(appId).getDate();
	}

	/**
	 * Overwrites any stored key with one built for this machine's id; setTemporaryKey does so only
	 * when forced or when isAppNew reports the application new.
	 */
	public static void setLite(String appId, String expirationDate) throws Exception {
		setPass(appId, createKeyFromIntEncodedDate(getId(appId), expirationDate, appId));
	}
	
	@Deprecated
	public static void setTemporaryKey(String appId, String expirationDate,boolean override) throws Exception {
		if (override || isAppNew(appId)) {
			setPass(appId, createKeyFromIntEncodedDate(getId(appId), expirationDate, appId));
		}
	}

	private static LicenseCODEC getLicense(String appId) {
		return decodeLicense(getPass(appId));
	}	
	
	/**
	 * A null key gives null; otherwise the codec decodes it with the inherited key constant.
	 */
	public static LicenseCODEC decodeLicense(String newLicense) {
		LicenseCODEC codec = new LicenseCODEC();
		if (newLicense != null) {
			codec.decodeLicense(newLicense, SECRET_KEY);		
		}
		else {
			codec = null;
		}
		return codec;
	}

	/**
	 * @param dp The default package, used when the license names no known package; SMX_LITE if null
	 * @return A valid ApplicationPackage
	 */
	public static ApplicationPackage getLicenseKeyApplicationPackage(String appId, BluePackage dp) {
		BluePackage defaultPackage = dp==null?BluePackage.SMX_LITE:dp;
		int packageNumber = defaultPackage.getPackageNum();
		int brandNumber = defaultPackage.getBrandNum();

		// A valid key's brand and package replace the defaults, and an unknown pair falls back to
		// the default package below.
		LicenseCODEC license = getLicense(appId);
		if (license != null && license.isValidLicense()) {
			packageNumber = license.getPackage();
			brandNumber = license.getBrand();
		}
		
		BluePackage pack = BluePackage.findPackage(brandNumber, packageNumber);
		if (pack == null) {
			LOG.trace("Application Pacakge Error.  Bad license.  Defaulting to limited version.  Brand value = " + brandNumber + " Package value = " + packageNumber);
			pack = defaultPackage;
		}
		ApplicationPackage applicationPackage = new ApplicationPackage(pack);
		
		// The expiry test uses the stored key even when it is invalid. When that key has expired
		// and its package needs a service session and has a successor, the successor is returned
		// with the expiry message key.
		if (license != null) {
			boolean expired = isExpired(license.getDate());
			if (applicationPackage.requiresServiceSession
					&& applicationPackage.successorPackage != null && expired) {
				ApplicationPackage returnedAppPack = new ApplicationPackage(applicationPackage.successorPackage);
				returnedAppPack.expiryMessageKey = "Blue.ExpiredLimitedMsg";
				return returnedAppPack;
			}
		}
		return applicationPackage;
	}

	public static boolean isExpired(Date expirationDate) {
		// Only a date strictly before now counts as expired; a null date throws.
		return expirationDate.before(new Date());
	}

	private static boolean checkLicense(String appId, String license) throws Exception {
		// Invalid keys fail before check runs; a null license throws.
		LicenseCODEC decodedLicense = decodeLicense(license);		
		if (!decodedLicense.isValidLicense()) return false;
		return check(appId, license);
	}

	public static void replaceCAT() throws Exception {
		try {
			String oldApp = BluePackage.SMX_CAT_OLD.getAppId();
			int machineID = getId(oldApp);
			Date oldExpDate = getExpirationDate(oldApp);
			// The new key is built before the old entries are removed, so a failure while building
			// leaves the old key in place; every failure is rethrown without its cause.
			String newLicense =
				MachineId.getDatedPackagedKey(machineID, oldExpDate, 1, 0, BluePackage.SMX_CAT.getAppId());
			removePasswordCurrentUser(oldApp);
			removePasswordLocalUser(oldApp);
			setPass(BluePackage.SMX_CAT.getAppId(), newLicense);
		} catch (Exception e) {
			throw new Exception(
					"Unable to replace CAT license.");
		}
	}

	private static boolean check(String appId, String license) throws Exception {
		LicenseCODEC decodedLicense = decodeLicense(license);		
		boolean validLicense=decodedLicense.isValidLicense();
		// A key for another application always fails here. A lite-package key passes next, with no
		// validity, machine or date check.
		if(!appIdMatch(appId)) return false;
		//if LITE return true
		if(decodedLicense.getPackage()==BluePackage.SMX_LITE.getPackageNum()) return true;

		// Checksum of the application id's bytes in the platform charset, tested with the machine
		// id against the key's interlock.
		int key = generateAdler32(0, appId.getBytes());
		int machineID=getId(appId);

		
		String id = hyphenate(machineID);
		boolean machine = decodedLicense.isInterlockedToMachine(machineID, key);
		Date expirationDate = decodeExpirationDate(license);

		boolean isDateValid = !isExpired(expirationDate);
		// Packages that need no service session are treated as unexpired.
		ApplicationPackage licenseApplicationPackage = ApplicationPackage.makeApplicationPackage(license);
		if(licenseApplicationPackage!=null)
			if(!licenseApplicationPackage.requiresServiceSession)
				isDateValid=true;
		
		boolean check = machine && isDateValid && validLicense;
	
		if(!check) {
			LOG.trace("MachineID = " + id + "\nLicense Failed. machine = " + machine	+ "\n date = " + isDateValid 
					+"\n valid license = "+validLicense);
		}
		return check;
	}

	public static boolean appIdMatch(String appId) {
		ApplicationPackage dap=Blue.getInstance().getStartUpApplicationPackage();
		if(dap!=null) return dap.getAppId().equals(appId);
		return false;
	}

	public static boolean isAppNew(String appId) {
		return MachineId.isAppNew(appId);
	}

	public static boolean verifyBlue(String appId) throws Exception {
		if(getPass(appId)!=null)
			return verifyBlue(appId,getPass(appId));
		else
			return false;
	}

	public static boolean verifyBlue(String appId, String license) throws Exception {
		return checkLicense(appId, license);
	}

	protected static int keyToInt(String from) {
		// The value decoded at index 0 fills the upper 16 bits, and the value at index 5 is ORed
		// in below it.
		return (Hex.decode2(from, 0) << 16 | Hex.decode2(from, 5));
	}
	
	public static boolean isValid(String appId) {
		return getLicense(appId).isValidLicense();
	}
	
	public static void replaceOldLicenses() throws Exception {
		// Runs only for a CAT startup package when stored data exists for the old CAT id, and
		// replaces the key only when it decodes to the old CAT package.
		if (Blue.getInstance().getStartUpApplicationPackage().isCAT()
				&& !isAppNew(BluePackage.SMX_CAT_OLD.getAppId())) {
			LicenseCODEC l =  decodeLicense(getPass(BluePackage.SMX_CAT_OLD.getAppId()));
			if (BluePackage.findPackage(l.getBrand(), l.getPackage())
					.equals(BluePackage.SMX_CAT_OLD)) {
				replaceCAT();
			}
		}
	}
	
}
