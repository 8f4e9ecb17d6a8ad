package itec.uom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.uom.IMeasure;
import com.torriza.vei.vehicle.uom.UnitValue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;

public class XMLUnitTest {

	private static String run(boolean err, Runnable main) {
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		final PrintStream old = err ? System.err : System.out;
		if (err) System.setErr(new PrintStream(buf, true)); else System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			if (err) System.setErr(old); else System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void printsTheShippedUnitsAndMeasures() {
		assertTrue(run(true, () -> XMLUnit.main(new String[0])).contains("F ENGLISH temperature"));
		final String xml = run(false, () -> XMLMeasure.main(new String[0]));
		assertTrue(xml, xml.contains("name=\"temperature\"") && xml.contains("name=\"C/10\""));
	}

	@Test
	public void convertsByScaleAndOffset() {
		final Map<String, XMLUnit> units = XMLUnit.getUnitMap();
		for (String code : new String[] { "ms", "s", "RPM", "RPM/2", "RPM/8", "C", "F", "C/10", "kph/100", "mph",
				"hPa", "psi", "kph/s/65360", "mph/s", "No_Units" }) {
			assertNotNull(code, units.get(code).getMeasure());
		}
		assertEquals(100, new UnitValue(212, units.get("F")).as(units.get("C")), 1e-9);
		assertEquals(96.56, new UnitValue(60, units.get("mph")).as(units.get("kph")), 0.01);
		assertEquals(15, new UnitValue(150, units.get("hPa")).as(units.get("kPa")), 1e-9);
		// A unit shows in the unit of the wanted system closest in scale: C/10 in F, psi in kPa.
		assertSame(units.get("F"), units.get("C/10").getDisplayUnit(IMeasure.System.ENGLISH));
		assertSame(units.get("kPa"), units.get("psi").getDisplayUnit(IMeasure.System.METRIC));
		assertSame(units.get("RPM/8"), units.get("RPM/8").getDisplayUnit(IMeasure.System.METRIC));
	}

}
