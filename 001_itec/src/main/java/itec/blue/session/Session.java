/*
 * Loads UI sessions stored as UTF-8 text in the database and, after each load, rewrites legacy
 * panel class names to current ones. Elements can be looked up by tear-off tab name and type. A
 * session log and the scripted macro definitions are exposed as properties; the macros live on the
 * global Blue instance rather than in the session. The main method is a translation tool: -dump
 * writes every LSString of the chosen sessions as key=value lines, and -insert reads such a file
 * back into a session from standard input for a target locale.
 */
package itec.blue.session;

import com.google.common.base.Charsets;
import com.torriza.serviceframework.BlueSplit;
import com.torriza.serviceframework.BlueTearOff;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFPanel;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.util.LSString;

import itec.blue.Blue;
import itec.blue.BlueBusLogPanel;
import itec.blue.VehicleInformationPanel;
import itec.util.ReflectionHelper;
import itec.v.data.BlueData;
import itec.v.data.BlueDataAccess;
import itec.v.elec.DSession;
import itec.xml.IXSimpleInfo;
import itec.xml.ObjectReader;
import itec.xml.XMLObjectUpdater;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * extends SFSession. This class will translate all legacy panels and provide helper methods for accessing the data.
 *
 */
public class Session extends SFSession
{
	private static final Logger logger = Logger.getLogger (Session.class);
	
	/**
	 * Accepts names with or without the ".session" suffix, stripping it the same way
	 * getStreamForSession does.
	 */
	public static boolean sessionExists (String sessionName)
	{
            logger.debug ("getting stream for "+sessionName);
            if (sessionName.endsWith (".session")) {
                sessionName = sessionName.substring (0, sessionName.length () - 8);
            }
            return DSession.find(BlueData.getDataAccess ().getEntityManager (), sessionName) != null;
	}

    public static InputStream getStreamForSession (String sessionName)
    {
        logger.debug ("getting stream for "+sessionName);
        // The suffix is 8 characters, so "engine.session" becomes "engine" before the database
        // lookup.
        if (sessionName.endsWith (".session")) {
            sessionName = sessionName.substring (0, sessionName.length () - 8);
        }
        DSession dsession = DSession.find(BlueData.getDataAccess ().getEntityManager (), sessionName);
        // Null is returned both for an unknown name and for a stored session without content.
        if (dsession == null || dsession.getContent () == null) {
        	return null;
        } else {
        	return new ByteArrayInputStream(dsession.getContent ().getBytes (Charsets.UTF_8));
        }
    }

    /**
     * Loads the named session right away, so the legacy panel renaming in load also applies here.
     */
    public Session (String n)
	{
		this ();
		load (getStreamForSession(n));
	}
	
	public Session ()
	{
	}
	
	/**
	 * Walks the element tree depth first: both sides of a split, every panel of a tear-off, and
	 * renames any SFPanel whose panel class equals name; other element types are left untouched.
	 */
	private void replacePanel(Element<?> element, String name, String toName) {
		if (element instanceof BlueSplit.SplitElement) {
			BlueSplit.SplitElement e = (BlueSplit.SplitElement) element;
			replacePanel(e.getA(), name, toName);
			replacePanel(e.getB(), name, toName);
		} else if (element instanceof BlueTearOff.TearOffElement) {
			BlueTearOff.TearOffElement e = (BlueTearOff.TearOffElement) element;
			for (Element<?> f : e.getPanels()) {
				replacePanel(f, name, toName);
			}
		} else if (element instanceof SFPanel) {
			if (name.equals(((SFPanel) element).getPanel())) {
				((SFPanel) element).setPanel(toName);
			}
		}
	}
	
	public static class SessionLogEntry {
		private String desc;
		private String user;
		private Date date;
		
		public SessionLogEntry() {
		}
		
		/**
		 * Records the current OS user and the current time, so an entry made this way is complete
		 * without setters.
		 */
		public SessionLogEntry(String desc) {
			this.desc = desc;
			this.user = System.getProperty("user.name");
			this.date = new Date();
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public Date getDate() {
			return date;
		}

		public void setDate(Date date) {
			this.date = date;
		}
		
		@Override
		public String toString() {
			return date + ": " + user + " : " + desc;
		}
	}
	
	/**
	 * Wrapper that lets the log list be stored as a single session property under "log".
	 */
	public static class SessionLog {
		private List<SessionLogEntry> list = new ArrayList<>();

		public List<SessionLogEntry> getList() {
			return list;
		}

		public void setList(List<SessionLogEntry> list) {
			// The setter copies the given list, while the constructor below keeps the caller's
			// list itself.
			this.list = new ArrayList<>(list);
		}

		public SessionLog() {

		}
		
		public SessionLog(List<SessionLogEntry> list) {
			this.list = list;
		}
		
	}
	
	@Override
	public void load(InputStream in) {
		// Renaming runs after the base load, because getElement only holds the loaded tree then.
		super.load(in);
		Element<?> e = getElement();
		replacePanel(e, "itec.blue.LogPanel", BlueBusLogPanel.class.getName());
		replacePanel(e, "com.torriza.serviceframework.panels.BusLogPanel", BlueBusLogPanel.class.getName());
		replacePanel(e, "itec.blue.VehicleInfomationPanel",
				VehicleInformationPanel.class.getName());

	}

	@Override
	protected SFSession loadSession(InputStream in, XMLObjectUpdater objectUpdater) throws SAXException, IOException {
		return super.loadSession(in, objectUpdater);
	}

	public List<SessionLogEntry> getLog() {
		// An empty SessionLog is passed as the default for sessions that have no "log" property
		// yet.
		return this.getProperty("log", new SessionLog()).getList();
	}
	
	public void setLog(List<SessionLogEntry> list) {
		this.setProperty("log", new SessionLog(list));
	}
	
	@SuppressWarnings("static-access")
	public static void main(String[] args) throws Exception {
		Properties map = null;
		Locale targetLocale = null;
		if (args.length >= 2 && "-dump".equals(args[0])
				) {
			BlueDataAccess da = new BlueDataAccess(new File("./"));
			List<DSession> l;
			// With only the output file given, every stored session is dumped; any further
			// arguments are engineering names used to filter the query.
			if (args.length == 2) {
				l = da.getAll(DSession.class);
			} else {
				CriteriaBuilder cb = da.getEntityManager().getCriteriaBuilder();
				CriteriaQuery<DSession> q = cb.createQuery(DSession.class);
				Root<DSession> root = q.from(DSession.class);
				q.select(root).where(root.get("engineeringName").in(Arrays.copyOfRange((java.lang.Object[]) args, 2, args.length)));
				l = da.getEntityManager().createQuery(q).getResultList();
			}
			PrintWriter out = new PrintWriter(new FileWriter(args[1]));
			for (DSession sess : l) {
				// A session that fails is reported on stderr, and the dump goes on with the rest.
				try {
					processSessionSymbols(sess, out, map, targetLocale);
				} catch (Throwable t) {
					System.err.println("Encountered an error processing session '" + sess.getEngineeringName() + "':");
					t.printStackTrace();
				}
			}
			out.close();
		} else if (args.length >= 3 && "-insert".equals(args[0])) {
			targetLocale = new Locale(args[1]);
			map = new Properties();
			map.load(new FileInputStream(args[2]));
			// In this mode symbols prints nothing, so standard output gets only the updated
			// session written by store.
			processSessionSymbols(System.in, new PrintWriter(System.out, true), "root", map, targetLocale).store(System.out);
		} else {
			System.err.println("Usage: (-dump file.properties|-insert LOCAL file.properties) sessionfiles");
			System.exit(1);
		}
	}
	
	private static void processSessionSymbols(DSession sess, PrintWriter out, Properties map, Locale targetLocale) throws Exception {
		processSessionSymbols(new ByteArrayInputStream(sess.getContent().getBytes(Charsets.UTF_8)), out, sess.getEngineeringName(), map, targetLocale);
	}


	private static Session processSessionSymbols(InputStream in, PrintWriter out, String root, Properties map, Locale targetLocale) throws Exception {
		Session session = new Session();
		session.load(in);
		// The dump keys always use the JVM default locale's text, whatever target locale is given.
		for (String s : symbols(session.getElement(), root, Locale.getDefault(), map, targetLocale)) {
			out.println(s);
		}
		return session;
	}
	
	/**
	 * Builds property keys by walking the object graph: each getter of an Element appends "." plus
	 * the method name, and each collection item appends its index. A getter getTitle under root,
	 * holding a list, gives "root.getTitle[0]" for its first item. Object arrays are walked like
	 * lists; primitive arrays, plain strings and other types add nothing. An LSString is emitted
	 * as key=value when map is null; otherwise it receives the mapped text for targetLocale, and a
	 * key missing from the map is reported on stderr.
	 */
	private static Collection<String> symbols(Object o, String name, Locale keyLocale, Properties map, Locale targetLocale) throws Exception {
		if (o == null) {
			return Collections.emptyList();
		}
		Collection<String> c = new ArrayList<String>();
		if (o.getClass().isArray() && ! o.getClass().getComponentType().isPrimitive()) {
			o = Arrays.asList((Object[]) o);
		}
		if (o instanceof String) {
			// Normal string, do nothing
		} else if (o instanceof Element) {
			ReflectionHelper rh = ReflectionHelper.getInstance();
			for (Method m : rh.gettersForClass(o.getClass())) {
				c.addAll(symbols(m.invoke(o), name + "." + m.getName(), keyLocale, map, targetLocale));
			}
		} else if (o instanceof Collection) {
			int i = 0;
			for (Object element : (Collection<?>) o) {
				c.addAll(symbols(element, name + "[" + i ++ + "]", keyLocale, map, targetLocale));
			}
		} else if (o instanceof LSString) {
			LSString s = (LSString) o;
			if (map == null) {
				c.add(name + "=" + s.getValue(keyLocale).replaceAll("", ""));
			} else {
				Object t = map.get(name); 
				if (t == null) {
					System.err.println("missing key:" + name);
				} else {
					s.setValue(targetLocale, (CharSequence) map.get(name));
				}
			}
		}
		return c;
	}

	public <T extends Element<?>> Collection<T> findElements(String name, Class<T> cls) {
		return findElements(name, cls, null, getElement());
	}
	
	/**
	 * The root gets a null element name, so a search with a non-null name never returns the root.
	 * Split halves also get null. Tear-off children are named by their tab label in Locale.US,
	 * matched by index between getNames and getPanels.
	 */
	private <T extends Element<?>> Collection<T> findElements(String name, Class<T> cls, String elementName, Element<?> element) {
		List<T> rtn = new ArrayList<>();
		if ((cls == null || cls.isInstance(element)) && (name == null || name.equals(elementName))) {
			@SuppressWarnings("unchecked")
			T a = (T) element;
			rtn.add(a);
		}
		if (element instanceof BlueSplit.SplitElement) {
			BlueSplit.SplitElement e = (BlueSplit.SplitElement) element;
			rtn.addAll(findElements(name, cls, null, e.getA()));
			rtn.addAll(findElements(name, cls, null, e.getB()));
		} else if (element instanceof BlueTearOff.TearOffElement) {
			BlueTearOff.TearOffElement e = (BlueTearOff.TearOffElement) element;
			for (int i = 0; i < e.getNames().size(); i ++) {
				rtn.addAll(findElements(name, cls, e.getNames().get(i).getValue(Locale.US), e.getPanels().get(i)));
			}
		}
		return rtn;
	}

	@Override
	public void store(OutputStream out) {
		try {
		// SAXException is wrapped in a RuntimeException because the overridden store declares no
		// checked exceptions.
		new ObjectReader(null, new IXSimpleInfo("log", 2), false).serialize(out, this, true);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Macros are read from and written to the global Blue instance, so all sessions share the same
	 * set.
	 */
	public Collection<Blue.ScriptedSignalDef> getMacros() {
		return Blue.getInstance().getScriptedSignalDefs();
	}

	public void setMacros(Collection<Blue.ScriptedSignalDef> macros) {
		Blue.getInstance().setScriptedSignalDefs(macros);
	}
	
}
