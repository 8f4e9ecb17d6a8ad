package itec.v.elec.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torriza.vei.util.mem.MemoryFileReader;

import itec.util.mem.MemoryChunk;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/**
 * The shipped calibration catalogue chooses by serial number and current calibration, and names
 * the memory file of the calibration it chooses.
 */
public class UpgradeRulesTest {

	@Test
	public void picksTheCalibrationForASerialNumber() throws Exception {
		assertEquals("SIMENG 5.0.1", UpgradeRules.findNewCal("106HM2Y0004711", "SIMENG 4"));
		assertEquals("SIMENG 5.0.1", UpgradeRules.findNewCal("106HM2Y0004799", "SIMENG 4"));
		assertNull(UpgradeRules.findNewCal("106HM2Y0004800", "SIMENG 4"));
		assertNull(UpgradeRules.findNewCal("106HM2Y000471", "SIMENG 4"));
		assertNull(UpgradeRules.findNewCal("106HM2Y0004711", "SIMENG 5"));

		// Its file: the software id at 0x10000, the fuel map (18 x 16) at 0x20000.
		Iterator<MemoryChunk> chunks = new MemoryFileReader(UpgradeRules.getStreamForCal("SIMENG 5.0.1")).iterator();
		MemoryChunk id = chunks.next();
		assertEquals(0x10000, id.getAddress());
		assertArrayEquals("SIMENG 5.0.1*".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf(id.getData(), 13));
		MemoryChunk map = chunks.next();
		assertEquals(0x20000, map.getAddress());
		assertEquals(18 * 16, map.getSize());
		assertEquals(false, chunks.hasNext());
	}

	@Test(expected = FileNotFoundException.class)
	public void aCalibrationWithoutAFileCannotBeOpened() throws Exception {
		UpgradeRules.getStreamForCal("SIMENG 9");
	}
}
