package itec.v.elec.engine;

import com.torriza.vei.gordon.DEngine.ModuleType;

import itec.denim.DataAccess;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

/**
 * The engines the program knows, each named as in the data store. An engine is supported once
 * scanClasspathForAndRegisterEngineImplementations has found its implementation: the concrete
 * SEngine class under this package whose name, up to "Engine", is the engine's name up to the end
 * of its first number (i783 is I783Engine, P800V24 is P800Engine, j1939SIM is J1939EngineImpl).
 */
public enum Engines {
	i63BX, v83BX, i308, t444e, i313, v126, v128, v134, v136, v152, v155, v179, i326, i334(ModuleType.S4I60), i335, i341,
	i367(ModuleType.S4I61), i746(ModuleType.S4I61), i766, i770, i783, b716, b718(ModuleType.EDC17), b764, ct11, ct15, ct718, ct764,
	P418V50, P625V13, P800V24, P800V32, P1090V52, NP600E3, NP600E5, NP820E4, military13, i1300EDI, i1600EDI, j1939SIM;

	/**
	 * The class path could not be read.
	 */
	public static class ScanClasspathForEnginesException extends Exception {
		private static final long serialVersionUID = 1L;

		public ScanClasspathForEnginesException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	private static final Logger LOG = Logger.getLogger(Engines.class);
	private static final String PACKAGE = Engines.class.getPackage().getName();

	private final ModuleType primaryModuleType;
	private volatile Class<? extends SEngine> implementation;

	private Engines() {
		this(null);
	}

	private Engines(ModuleType primaryModuleType) {
		this.primaryModuleType = primaryModuleType;
	}

	/**
	 * @return the engine of that name, or null
	 */
	public static Engines find(String name) {
		for (Engines e : values()) {
			if (e.name().equals(name)) {
				return e;
			}
		}
		return null;
	}

	public static Engines find(DEngine engine) {
		return engine == null ? null : find(engine.getName());
	}

	/**
	 * @return the engine's definition in the data store
	 */
	public DEngine getDataEngine() {
		return DEngine.find(DataAccess.getInstance().getEntityManager(), name());
	}

	/**
	 * @return the module that flashing programs first, null where none is known
	 */
	public ModuleType getPrimaryModuleType() {
		return primaryModuleType;
	}

	/**
	 * @return the class that implements the engine, or null when none is registered
	 */
	public Class<? extends SEngine> getImplementation() {
		return implementation;
	}

	public boolean isSupported() {
		return implementation != null;
	}

	/**
	 * Builds the engine's implementation on its definition in the data store.
	 * 
	 * @return the engine, or null when it has no implementation or no definition
	 */
	public SEngine newInstance() {
		Class<? extends SEngine> cls = implementation;
		DEngine data = cls == null ? null : getDataEngine();
		if (data == null) {
			LOG.warn("Engine " + this + " is not supported" + (cls == null ? "" : ": not in the data store"));
			return null;
		}
		for (Constructor<?> c : cls.getConstructors()) {
			if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInstance(data)) {
				try {
					return (SEngine) c.newInstance(data);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot build " + cls.getName() + " for " + this, e);
				}
			}
		}
		LOG.warn(cls.getName() + " cannot be built on a " + data.getClass().getSimpleName());
		return null;
	}

	static String key(String name) {
		String s = name.toLowerCase(Locale.ROOT);
		int i = 0;
		while (i < s.length() && !Character.isDigit(s.charAt(i))) {
			i++;
		}
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		return s.substring(0, i);
	}

	/**
	 * Registers the implementations found under this package on the class path.
	 */
	public static synchronized void scanClasspathForAndRegisterEngineImplementations() throws ScanClasspathForEnginesException {
		ClassLoader loader = Engines.class.getClassLoader();
		List<String> classNames = new ArrayList<String>();
		try {
			Enumeration<URL> roots = loader.getResources(PACKAGE.replace('.', '/'));
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				URLConnection connection = root.openConnection();
				if (connection instanceof JarURLConnection) {
					connection.setUseCaches(false);
					try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
						for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
							String entry = entries.nextElement().getName();
							if (entry.startsWith(PACKAGE.replace('.', '/')) && entry.endsWith(".class")) {
								classNames.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
							}
						}
					}
				} else {
					collect(new File(root.toURI()), PACKAGE, classNames);
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new ScanClasspathForEnginesException("Cannot read the class path at " + PACKAGE, e);
		}
		for (String className : classNames) {
			if (className.contains("$")) {
				continue;
			}
			Class<?> cls;
			try {
				cls = Class.forName(className, false, loader);
			} catch (ClassNotFoundException | LinkageError e) {
				LOG.debug("Skipped " + className + ": " + e);
				continue;
			}
			int m = cls.getModifiers();
			if (!SEngine.class.isAssignableFrom(cls) || cls.isInterface() || Modifier.isAbstract(m) || !Modifier.isPublic(m)
					|| !cls.getSimpleName().contains("Engine")) {
				continue;
			}
			String classKey = key(cls.getSimpleName().substring(0, cls.getSimpleName().indexOf("Engine")));
			for (Engines e : values()) {
				if (key(e.name()).equals(classKey)) {
					e.implementation = cls.asSubclass(SEngine.class);
					LOG.debug("Engine " + e + " is " + cls.getName());
				}
			}
		}
	}

	private static void collect(File dir, String pkg, List<String> classNames) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collect(f, pkg + "." + f.getName(), classNames);
			} else if (f.getName().endsWith(".class")) {
				classNames.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
			}
		}
	}
}
