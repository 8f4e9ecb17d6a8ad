package itec.util;

import com.torriza.vei.quebec.windowsHelpers.RegistryReader;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Machine identity and the licence store: each application keeps its licence (password) as a
 * value named by its application id under the Torriza\Password registry key, for the current user
 * or the machine.
 */
public class MachineId {

	private static final Logger logger = Logger.getLogger(MachineId.class);

	/**
	 * The licence codec's secret is not part of this project.
	 */
	protected static final String SECRET_KEY = null;

	/**
	 * Licence keys are issued by the maker, not by this program.
	 */
	public static String getDatedPackagedKey(int id, String expirationDate, int brand, int pkg, String appId) {
		throw new UnsupportedOperationException("No licence keys are made here");
	}

	public static String getDatedPackagedKey(int id, Date expirationDate, int brand, int pkg, String appId) {
		throw new UnsupportedOperationException("No licence keys are made here");
	}

	/**
	 * @return the stored licence of the application, or null when none is stored
	 */
	public static String getPass(String appId) {
		String pass = readValue(AdvancedLicense.passwordKeyCurrentUser, appId);
		return pass != null ? pass : readValue(AdvancedLicense.passwordKeyLocalMachine, appId);
	}

	public static void setPass(String appId, String pass) throws Exception {
		reg("add", AdvancedLicense.passwordKeyCurrentUser, appId, "/d", pass);
	}

	public static void removePasswordCurrentUser(String appId) throws Exception {
		reg("delete", AdvancedLicense.passwordKeyCurrentUser, appId);
	}

	public static void removePasswordLocalUser(String appId) throws Exception {
		reg("delete", AdvancedLicense.passwordKeyLocalMachine, appId);
	}

	public static boolean isAppNew(String appId) {
		return getPass(appId) == null;
	}

	/**
	 * @return this machine's id for the application: the Adler-32 sum of the application id and
	 *         the Windows product id
	 */
	public static int getId(String appId) {
		String productId = readValue(AdvancedLicense.windowsNtVersionKey, "ProductId");
		int id = generateAdler32(0, appId.getBytes());
		return productId == null ? id : generateAdler32(id, productId.getBytes());
	}

	public static int generateAdler32(int start, byte[] bytes) {
		int a = start & 0xFFFF;
		int b = (start >>> 16) & 0xFFFF;
		for (byte x : bytes) {
			a = (a + (x & 0xFF)) % 65521;
			b = (b + a) % 65521;
		}
		return (b << 16) | a;
	}

	/**
	 * @return the id as two groups of four hex digits, "XXXX-XXXX"
	 */
	public static String hyphenate(int id) {
		return String.format("%04X-%04X", id >>> 16, id & 0xFFFF);
	}

	private static String readValue(String key, String name) {
		try {
			Map<String, Object> values = RegistryReader.getKeys(key);
			Object value = values.get(name);
			return value instanceof String ? (String) value : null;
		} catch (Throwable t) {
			logger.debug("No registry value " + key + "\\" + name + ": " + t);
			return null;
		}
	}

	private static void reg(String op, String key, String name, String... more) throws Exception {
		String[] cmd = new String[5 + more.length];
		cmd[0] = "reg";
		cmd[1] = op;
		cmd[2] = key;
		cmd[3] = "/v";
		cmd[4] = name;
		System.arraycopy(more, 0, cmd, 5, more.length);
		String[] forced = java.util.Arrays.copyOf(cmd, cmd.length + 1);
		forced[cmd.length] = "/f";
		if (Runtime.getRuntime().exec(forced).waitFor() != 0)
			throw new Exception("reg " + op + " " + key + " " + name + " failed");
	}
}
