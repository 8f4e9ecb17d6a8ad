package itec.v.elec.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * An engine name finds its implementation by its letters and first number.
 */
public class EnginesTest {

	@Test
	public void namesMatchImplementationsByTheirFirstNumber() throws Exception {
		assertEquals("i783", Engines.key("I783"));
		assertEquals("p800", Engines.key("P800V24"));
		assertEquals("j1939", Engines.key("j1939SIM"));
		assertEquals(Engines.i783, Engines.find("i783"));
		assertEquals(null, Engines.find("I783"));

		Engines.scanClasspathForAndRegisterEngineImplementations();
		assertTrue(Engines.i783.isSupported());
		assertTrue(Engines.i334.isSupported());
		assertTrue(Engines.j1939SIM.isSupported());
		assertFalse(Engines.i770.isSupported());
		assertFalse(Engines.b764.isSupported());
	}
}
