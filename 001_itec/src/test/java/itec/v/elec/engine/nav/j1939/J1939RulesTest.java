package itec.v.elec.engine.nav.j1939;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.elec.SFault.FaultStatus;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.RangeValidator;
import itec.v.ValueInfo;
import itec.v.elec.J1939DataFault;
import itec.v.elec.SResult;
import itec.v.elec.engine.nav.data.FaultData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules under the J1939 jobs: a fault's status from the DMs that report it, the kind of a
 * freeze frame from its length, and where a result field sits in its record.
 */
public class J1939RulesTest {

	private static FaultStatus status(Integer... dms) {
		J1939Fault f = new J1939Fault() {
			@Override
			public J1939DataFault getJ1939DataFault() {
				return null;
			}
		};
		f.getDms().addAll(Arrays.asList(dms));
		return f.getFaultStatus();
	}

	@Test
	public void aFaultsStatusFollowsTheDmsThatReportIt() {
		assertEquals(FaultStatus.ACTIVE, status(FaultData.DM1, FaultData.DM6, FaultData.DM12, FaultData.DM27, FaultData.DM28));
		assertEquals(FaultStatus.PREVIOUSLY_ACTIVE, status(FaultData.DM2, 0xFECD));
		assertEquals(FaultStatus.PENDING_PREVIOUSLY_ACTIVE, status(FaultData.DM2, FaultData.DM6));
		assertEquals(FaultStatus.HEALING, status(FaultData.DM2, FaultData.DM28));
		assertEquals(FaultStatus.PENDING, status(FaultData.DM6, FaultData.DM27));
		assertEquals(FaultStatus.PERMANENT_ERASED, status(FaultData.DM28));
		assertEquals(FaultStatus.INACTIVE, status());
		assertNull(status(FaultData.DM12));
	}

	@Test
	public void aFreezeFramesKindFollowsItsLength() {
		J1939EngineImpl e = new J1939EngineImpl();
		assertEquals(J1939EngineImpl.FFType.Type1, e.getFFType(9));
		assertEquals(J1939EngineImpl.FFType.Type1, e.getFFType(12));
		assertEquals(J1939EngineImpl.FFType.Type2, e.getFFType(105));
		assertEquals(J1939EngineImpl.FFType.Type3, e.getFFType(25));
		assertEquals(J1939EngineImpl.FFType.Type3, e.getFFType(117));
		assertEquals(J1939EngineImpl.FFType.Type3, e.getFFType(129));
	}

	private static SResult result(IValueInfo.ValueType type, int byteOffset, int bytes, int lastBit) {
		ValueInfo vi = new ValueInfo();
		vi.setValidator(new RangeValidator(0, 255));
		vi.setConfigType(type);
		return new SResult(1, "r", "R", "", vi, SResult.createResultOffset(byteOffset, bytes, lastBit));
	}

	@Test
	public void aResultFieldIsFoundByItsByteAndLastBit() {
		List<SResult> results = Arrays.asList(result(IValueInfo.ValueType.U2, 0, 1, 2), result(IValueInfo.ValueType.U2, 0, 1, 4),
				result(IValueInfo.ValueType.U2, 0, 1, 6), result(IValueInfo.ValueType.U2, 0, 1, 8), result(IValueInfo.ValueType.U8, 1, 1, 0),
				result(IValueInfo.ValueType.U8, 2, 1, 0));
		SResult.updateResults(results, new byte[] { (byte) 0b11100100, 42 });
		for (int i = 0; i < 4; i++) {
			assertEquals(Long.valueOf(i), results.get(i).getValue());
		}
		assertEquals(42L, results.get(4).getValue());
		assertTrue(results.get(5).isReadError());
	}
}
