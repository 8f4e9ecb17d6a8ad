package itec.license;

import java.util.Date;

/**
 * Stand-in for the licence codec, whose key format and secret are not part of this project. It
 * decodes no licence: every licence counts as invalid, bound to no machine, with no package, brand
 * or date, so the program runs as it does with no licence stored.
 */
public class LicenseCODEC {

	public void decodeLicense(String license, String secretKey) {
	}

	public boolean isValidLicense() {
		return false;
	}

	public int getPackage() {
		return -1;
	}

	public int getBrand() {
		return -1;
	}

	public Date getDate() {
		return null;
	}

	public boolean isInterlockedToMachine(int machineId, int key) {
		return false;
	}
}
