package itec.v.elec.engine;

import com.torriza.vei.gordon.DEngine;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * The calibration catalogue, read from UpgradeRules.txt next to this class. Its lines, fields
 * separated by '|':
 * <ul>
 * <li>upgrade|first serial number|last serial number|current calibration|new calibration, and
 * optionally |product identification number: engines whose serial number lies in the range (same
 * length, in text order) and whose module runs the current calibration get the new one</li>
 * <li>depends|calibration|calibration of the module that must run with it</li>
 * <li>file|calibration|its memory file, under cal/ next to this class (otherwise the file is named
 * as the calibration)</li>
 * </ul>
 * The first line that fits wins; lines starting with '#' are comments.
 */
public class UpgradeRules {
	private static final Logger logger = Logger.getLogger(UpgradeRules.class);
	private static List<String[]> rules;

	private UpgradeRules() {
	}

	private static synchronized List<String[]> getRules() {
		if (rules == null) {
			List<String[]> list = new ArrayList<String[]>();
			InputStream in = UpgradeRules.class.getResourceAsStream("UpgradeRules.txt");
			if (in == null) {
				logger.warn("No calibration catalogue UpgradeRules.txt");
			} else {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					String line;
					while ((line = r.readLine()) != null) {
						if (!line.trim().isEmpty() && !line.startsWith("#")) {
							list.add(line.split("\\|"));
						}
					}
				} catch (IOException e) {
					logger.error("Cannot read the calibration catalogue", e);
				}
			}
			rules = Collections.unmodifiableList(list);
		}
		return rules;
	}

	private static String[] find(String kind, String key) {
		for (String[] rule : getRules()) {
			if (rule.length >= 3 && rule[0].equals(kind) && rule[1].equals(key)) {
				return rule;
			}
		}
		return null;
	}

	private static String findUpgrade(String serialNumber, String currentCal, String productId) {
		if (serialNumber == null || currentCal == null) {
			return null;
		}
		for (String[] rule : getRules()) {
			if (rule.length >= 5 && rule[0].equals("upgrade") && serialNumber.length() == rule[1].length()
					&& serialNumber.compareTo(rule[1]) >= 0 && serialNumber.compareTo(rule[2]) <= 0 && currentCal.equals(rule[3])
					&& (rule.length < 6 || rule[5].equals(productId))) {
				return rule[4];
			}
		}
		return null;
	}

	/**
	 * @return the calibration that replaces the current one on the engine of that serial number, or
	 *         null
	 */
	public static String findNewCal(String serialNumber, String currentCal) {
		return findUpgrade(serialNumber, currentCal, null);
	}

	/**
	 * @return the calibration of the dependent module (dosing unit, after-treatment module) that
	 *         must run with the given one, or null
	 */
	public static String findDependentCal(String cal) {
		String[] rule = find("depends", cal);
		return rule == null ? null : rule[2];
	}

	/**
	 * The upgrades of the ECM (NECM2) and the injector drive module (IDM2), each chosen by its
	 * current calibration and product identification number.
	 */
	public static Map<DEngine.ModuleType, String> findEcmIdmUpgrade(String serialNumber, Map<DEngine.ModuleType, String> currentCal,
			Map<DEngine.ModuleType, String> productIds) {
		Map<DEngine.ModuleType, String> upgrade = new TreeMap<DEngine.ModuleType, String>();
		for (DEngine.ModuleType module : new DEngine.ModuleType[] { DEngine.ModuleType.NECM2, DEngine.ModuleType.IDM2 }) {
			String cal = findUpgrade(serialNumber, currentCal.get(module), productIds.get(module));
			if (cal != null) {
				upgrade.put(module, cal);
			}
		}
		return upgrade;
	}

	/**
	 * @return the memory file of the calibration
	 */
	public static InputStream getStreamForCal(String cal) throws IOException {
		String[] rule = find("file", cal);
		String file = rule == null ? cal : rule[2];
		InputStream in = UpgradeRules.class.getResourceAsStream("cal/" + file);
		if (in == null) {
			throw new FileNotFoundException("No file for calibration " + cal);
		}
		return in;
	}
}
