package itec.blue.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NatInstLocatorTest {

	@Test
	public void theAnalyzerIsFoundByItsDistributionAndItsExecutableBesideItsIni() {
		assertTrue(NatInstLocator.haveApplication(NatInstLocator.NIApps.CPA));
		assertEquals("C:\\Program Files\\ExampleVendor\\Engine Cylinder Performance Analyzer/Engine Cylinder Performance Analyzer.exe",
				NatInstLocator.getExecutableFor(NatInstLocator.NIApps.CPA));
	}
}
