package itec.v;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.torriza.vei.vehicle.uom.IValueInfo.ValueType;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.uom.XMLUnit;

import java.util.Arrays;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ValidatorTest {

	private static Locale locale;

	@BeforeClass
	public static void englishNumbers() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static ValueInfo info(Validator<?, ?> validator, ValueType type) {
		final ValueInfo vi = new ValueInfo();
		vi.setValidator(validator);
		vi.setConfigType(type);
		return vi;
	}

	private static void rejects(ValueInfo vi, Object raw) {
		try {
			vi.marshalRaw(raw, new byte[8], 0);
			fail("marshalled " + raw);
		} catch (MarshalException expected) {
		}
	}

	@Test
	public void rangeValidatorMarshalsThroughUnitsAtABitOffset() throws MarshalException {
		final RangeValidator rv = new RangeValidator(0L, 0L, 64255L, XMLUnit.getUnitMap().get("RPM/8"),
				XMLUnit.getUnitMap().get("RPM"));
		final ValueInfo vi = info(rv, ValueType.U16);
		final byte[] frame = new byte[4];
		vi.marshalRaw(vi.displayToRaw("1500"), frame, 8);
		assertArrayEquals(new byte[] { 0, (byte) 0xE0, 0x2E, 0 }, frame);
		assertEquals("1500 RPM", vi.rawToDisplayStringWithUnit(vi.unmarshalRaw(frame, 8)));
		assertEquals(100.0, vi.rawToUnitValue(800).as(XMLUnit.getUnitMap().get("RPM")), 0);

		// 0xFAFF is the last valid value; J1939 sends 0xFFFF for "not available".
		assertFalse(rv.isValidDisplayValue("8100"));
		rejects(vi, 64256L);
		try {
			vi.unmarshalRaw(new byte[] { (byte) 0xFF, (byte) 0xFF }, 0);
			fail();
		} catch (MarshalException expected) {
		}
	}

	@Test
	public void rangeValidatorReadsBigEndianSignedAndBcdFields() throws MarshalException {
		final RangeValidator big = new RangeValidator(0, 0xFFFF);
		big.setReverseEndian(true);
		assertEquals(0x1234L, info(big, ValueType.U16).unmarshalRaw(new byte[] { 0x12, 0x34 }, 0));
		assertEquals(-2L, info(new RangeValidator(-128, 127), ValueType.S8).unmarshalRaw(new byte[] { (byte) 0xFE }, 0));
		final ValueInfo bcd = info(new RangeValidator(0, 9999), ValueType.BCD16);
		final byte[] b = new byte[2];
		bcd.marshalRaw(1234L, b, 0);
		assertArrayEquals(new byte[] { 0x34, 0x12 }, b);
		assertEquals(1234L, bcd.unmarshalRaw(b, 0));
	}

	@Test
	public void listValidatorMapsCodesAndRejectsOthers() throws MarshalException {
		final ValueInfo vi = info(new ListValidator(Arrays.asList(new ValueValidator(0, "Normal"),
				new ValueValidator(1, "Too slow"), new ValueValidator(2, "Too fast"))), ValueType.U2);
		final byte[] b = { (byte) 0xFF };
		vi.marshalRaw(vi.displayToRaw("Too fast"), b, 2);
		assertEquals((byte) 0xFB, b[0]);
		assertEquals("Too fast", vi.rawToDisplay(vi.unmarshalRaw(b, 2)));
		assertEquals("3", vi.rawToDisplay(3L));
		assertNull(vi.displayToRaw("Stuck"));
		rejects(vi, 3L);
	}

	@Test
	public void stringValidatorPadsAndRejectsLongText() throws MarshalException {
		final StringValidator sv = new StringValidator();
		sv.setLength(4);
		final ValueInfo vi = info(sv, ValueType.CHAR);
		final byte[] b = new byte[5];
		vi.marshalRaw("AB", b, 8);
		assertArrayEquals(new byte[] { 0, 'A', 'B', 0, 0 }, b);
		assertEquals("AB", vi.unmarshalRaw(b, 8));
		rejects(vi, "ABCDE");
	}

	@Test
	public void elapsedTimeShowsHoursMinutesAndSeconds() {
		final ElapsedTimeValidator et = new ElapsedTimeValidator(XMLUnit.getUnitMap().get("min"));
		assertEquals("2:05:00", et.rawToDisplay(125L));
		assertEquals(Long.valueOf(125), et.displayToRaw("2:05:00"));
	}

}
