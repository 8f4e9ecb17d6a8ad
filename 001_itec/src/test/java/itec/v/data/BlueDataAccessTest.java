package itec.v.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.v.elec.DSession;
import itec.v.elec.DApplicationPackage;
import itec.v.elec.SignalPoint;
import itec.v.elec.engine.DEngine;
import itec.v.elec.engine.DataEngineParameter;
import itec.v.elec.engine.EngineType;
import itec.v.elec.kwp2k.DKWP2KEngine;
import itec.v.elec.odx.DODXModule;
import itec.v.elec.odx.DODXParameter;
import itec.v.elec.odx.DODXService;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The denim store as the program installs it, on the database the build makes from the seed.
 */
public class BlueDataAccessTest {

	@ClassRule
	public static final TemporaryFolder installDirectory = new TemporaryFolder();

	private static EntityManager em;

	@BeforeClass
	public static void install() {
		DataAccess.setInstance(new BlueDataAccess(installDirectory.getRoot()));
		em = DataAccess.getInstance().getEntityManager();
	}

	@Test
	public void opensTheShippedDatabase() {
		assertNotNull(em);
		assertEquals("2026-12-17 00:00:00", DataAccess.getInstance().getDenimDataVersionString());
		assertEquals(6, DataAccess.getInstance().getAll(DApplicationPackage.class).size());
		assertNotNull(DApplicationPackage.find(em, "SMX_LITE"));
	}

	@Test
	public void loadsAnEngineTypeWithItsParametersSignalPointsAndFaults() throws Exception {
		final DEngine engine = DEngine.find(em, "i783");
		assertTrue(engine instanceof EngineType);
		final EngineType type = (EngineType) engine;

		DataEngineParameter serial = null;
		for (DataEngineParameter p : type.getParameters()) {
			if (p.getBlock() == 82 && p.getLevel() == 0) {
				serial = p;
			}
		}
		assertEquals("ECM Serial Number", serial.getName());
		assertEquals(82000, serial.getId());
		assertTrue(serial.getSupportedEngines().contains(type));
		assertSame(serial, DataEngineParameter.find(em, 82000));

		SignalPoint speed = null;
		for (SignalPoint sp : type.getSignalPoints()) {
			if (sp.getSignal().getId() == 190) {
				speed = sp;
			}
		}
		assertEquals(0xF004, speed.getSignalPgn().getId());
		assertEquals(100, speed.getSignalPgn().getRetransmissionRate());
		final byte[] eec1 = { (byte) 0xFF, 0, 0, (byte) 0xE0, 0x15, 0, 0, 0 };
		final Object raw = speed.getSignal().getValueInfo().unmarshalRaw(eec1, speed.getBitOffset());
		assertEquals("700", speed.getSignal().getValueInfo().rawToDisplay(raw));

		assertEquals("Engine coolant temperature above normal", type.getJ1939Fault(0, 110, 16).getMessage());
		assertNull(type.getJ1939Fault(0x55, 110, 16));
	}

	@Test
	public void loadsTheKwp2kEngineWithItsGroups() {
		final DKWP2KEngine engine = DKWP2KEngine.find(em, "P800V24");
		assertEquals(4, engine.getECUInfoGroups().size());
		assertEquals(2, engine.getLidGroups().size());
		assertEquals(2, engine.getFaults().size());
	}

	@Test
	public void findsASessionsXml() {
		final String xml = DSession.find(em, "Performance").getContent();
		assertTrue(xml.contains("<java.lang.String>Signals</java.lang.String>"));
		assertNotNull(DSession.find(em, "KOEOStandard"));
		assertNull(DSession.find(em, "NoSuchSession"));
		assertFalse(DEngine.find(em, "j1939SIM").getSessions(DApplicationPackage.find(em, "SMX_PRO")).isEmpty());
	}

	@Test
	public void resolvesUnitsByCode() {
		final Unit rpm = Unit.find(em, "RPM");
		assertEquals("RPM", rpm.getName());
		assertEquals("rotational speed", rpm.getMeasure().getName());
		assertEquals(100.0, Unit.find(em, "F").scaleToStandard(212), 1e-9);
		assertNull(Unit.find(em, "furlong"));
	}

	@Test
	public void findsAnOdxModuleWithItsServices() {
		final DODXModule module = DODXModule.find(em, "Cummins_ES_Common");
		DODXService variant = null;
		for (DODXService s : module.getServices()) {
			if ("read_ecu_variant_id".equals(s.getDIAGSERVICE().getSHORTNAME())) {
				variant = s;
			}
		}
		final DODXParameter did = variant.getRequest().getParameters().get(1);
		assertEquals(0xF100L, did.getEnhanced().getDefaultValue());
		assertTrue(variant.getResponses().get(0).isPositive());
		assertFalse(variant.getResponses().get(1).isPositive());
		assertEquals("ECU_Variant_ID", variant.getResponses().get(0).getParameters().get(2).getShortName());
	}
}
