package itec.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.torriza.vei.util.LSString;
import com.torriza.vei.util.LocaleResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.xml.sax.SAXException;

public class XMLObjectUpdaterTest {

	public enum Kind { METRIC, US }

	public static class Unit implements IXAware {
		private String name;
		private double scale = 1;
		private Kind kind;
		private Measure measure;
		private String cached = "kept";
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public double getScale() { return scale; }
		public void setScale(double scale) { this.scale = scale; }
		public Kind getKind() { return kind; }
		public void setKind(Kind kind) { this.kind = kind; }
		public Measure getMeasure() { return measure; }
		public void setMeasure(Measure measure) { this.measure = measure; }
		public String getCached() { return cached; }
		public void setCached(String cached) { this.cached = cached; }
		public IXInfo ixinfo() { return new IXSimpleInfo("cached", IXInfo.IGNORE); }
	}

	public static class Measure {
		private String name;
		private Unit standardUnit;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Unit getStandardUnit() { return standardUnit; }
		public void setStandardUnit(Unit standardUnit) { this.standardUnit = standardUnit; }
	}

	public static class Tab {
		private LSString title;
		private List<Object> panels = new ArrayList<Object>();
		private Map<String, Object> properties = new HashMap<String, Object>();
		public LSString getTitle() { return title; }
		public void setTitle(LSString title) { this.title = title; }
		public List<Object> getPanels() { return panels; }
		public void setPanels(List<Object> panels) { this.panels = panels; }
		public Map<String, Object> getProperties() { return properties; }
		public void setProperties(Map<String, Object> properties) { this.properties = properties; }
	}

	private static InputStream xml(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void readsATableExportWithTagsAndForwardReferences() throws Exception {
		XMLObjectUpdater u = new XMLObjectUpdater(true);
		u.addClass("System", Kind.class);
		u.addClass("UOM", Unit.class);
		u.addClass("Measure", Measure.class);
		List<Unit> units = u.parseMultiple(xml("<uom>"
				+ "<System name='METRIC'/>"
				+ "<Measure name='temperature' standardUnit='degC'/>"
				+ "<UOM name='degF' scale='1.8' kind='US' measure='temperature' cached='x'/>"
				+ "<UOM name='degC' kind='METRIC' measure='temperature'/>"
				+ "</uom>"), Unit.class);
		assertEquals(2, units.size());
		Unit f = units.get(0), c = units.get(1);
		assertEquals(1.8, f.getScale(), 0);
		assertEquals(Kind.US, f.getKind());
		assertEquals("kept", f.getCached());
		assertSame(f.getMeasure(), c.getMeasure());
		assertSame(c, f.getMeasure().getStandardUnit());
	}

	@Test
	public void readsBackWhatObjectReaderWrites() throws Exception {
		Tab t = new Tab();
		t.setTitle(new LSString(Locale.US, "Signals"));
		t.getTitle().setValue(Locale.GERMANY, "Signale");
		t.getPanels().add("plain");
		Unit unit = new Unit();
		unit.setName("kPa");
		unit.setKind(Kind.METRIC);
		t.getPanels().add(unit);
		t.getProperties().put("sessionName", "Mine");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ObjectReader(null, new IXSimpleInfo(), false).serialize(out, t, true);

		XMLObjectUpdater u = new XMLObjectUpdater(false);
		u.addResolver(new LocaleResolver());
		Tab r = (Tab) u.parse(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("Signale", r.getTitle().getValue(Locale.GERMANY));
		assertEquals("Signals", r.getTitle().getValue(Locale.US));
		assertEquals("plain", r.getPanels().get(0));
		assertEquals(Kind.METRIC, ((Unit) r.getPanels().get(1)).getKind());
		assertEquals("Mine", r.getProperties().get("sessionName"));
	}

	@Test
	public void unknownNamesFailOnlyWhenStrict() throws Exception {
		String s = "<itec.xml.XMLObjectUpdaterTest-Measure name='m' colour='red'/>";
		assertEquals("m", ((Measure) new XMLObjectUpdater(false).parse(xml(s))).getName());
		try {
			new XMLObjectUpdater(true).parse(xml(s));
			fail();
		} catch (SAXException e) {
			assertEquals("Unknown property itec.xml.XMLObjectUpdaterTest$Measure.colour", e.getMessage());
		}
	}

}
