package itec.blue;

import com.torriza.serviceframework.BlueTearOff;
import com.torriza.serviceframework.SFEventQueue;
import com.torriza.serviceframework.ServiceFramework;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.blue.wac.DealerInformationDialog;
import com.torriza.vei.util.LSString;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IMeasure;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.blue.analyzer.CylinderPerformanceAnalyzer;
import itec.blue.session.Session;
import itec.denim.DataAccess;
import itec.util.AdvancedLicense;
import itec.util.ApplicationPackage;
import itec.util.BluePackage;
import itec.util.BuildNumber;
import itec.util.adapter.Bus;
import itec.util.adapter.BusException;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketBus;
import itec.util.adapter.Protocol;
import itec.util.adapter.RP1210A;
import itec.util.adapter.RP1210ADevice;
import itec.v.data.BlueData;
import itec.v.data.BlueDataAccess;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.ScriptedSignals;
import itec.v.elec.engine.feature.UDSModuleFeature;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * The program's main window. There is one: getInstance() gives the one built, or builds it for
 * the start-up package SMX_PRO. The licensed package comes from the licence stored for the
 * start-up package's application; with none stored it is the package the licence code falls back
 * to.
 */
public class Blue extends ServiceFramework<Object, Object> implements SEngineConsumer
{
	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(Blue.class);

	/**
	 * The session the main window opens with.
	 */
	public static final String DEFAULT_SESSION = "Performance";

	/**
	 * A scripted signal the user defined: its name, the unit it is shown in and the script that
	 * computes it. The definitions are kept with the session.
	 */
	public static class ScriptedSignalDef
	{
		private String name;
		private String unit;
		private String script;

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getUnit()
		{
			return unit;
		}

		public void setUnit(String unit)
		{
			this.unit = unit;
		}

		public String getScript()
		{
			return script;
		}

		public void setScript(String script)
		{
			this.script = script;
		}
	}

	public enum Environment { PROD, ENG, TEST, DEV, OTHER }

	private static Blue instance;

	private static SecretKey engineFileKey;

	private final BluePackage startUpPackage;

	private ApplicationPackage startUpApplicationPackage;

	private ApplicationPackage licenseApplicationPackage;

	/**
	 * The vehicle adapter; null until one is opened.
	 */
	protected RP1210A busAdapter;

	private PacketBus bus;

	private volatile long lastEngineActivity;

	private volatile SEngine engine;

	private Collection<ScriptedSignalDef> scriptedSignalDefs = new ArrayList<ScriptedSignalDef>();

	private EngineProber prober;

	private BlueTearOff workspace;

	private String sessionName;

	private final JMenu taskMenu = new JMenu("Tasks");

	private final JLabel statusBar = new JLabel(" ");

	private final GarbageWatchDog garbageWatchDog = new GarbageWatchDog();

	private ConsoleLogWindow consoleLogWindow;

	protected Blue(BluePackage startUpPackage)
	{
		super("Blue");
		this.startUpPackage = startUpPackage;
		instance = this;
	}

	public static synchronized Blue getInstance()
	{
		if (instance == null)
			new Blue(BluePackage.SMX_PRO);
		return instance;
	}

	/**
	 * @return the folder the program was started in, which holds its data store files
	 */
	public static File getInstallDirectory()
	{
		return new File(System.getProperty("user.dir"));
	}

	/**
	 * Engine files written and read back while the program runs (saved parameter values) are
	 * encrypted with a key made for this run.
	 */
	public static synchronized Cipher getEngineFileCipher(int mode) throws GeneralSecurityException
	{
		if (engineFileKey == null)
			engineFileKey = KeyGenerator.getInstance("AES").generateKey();
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, engineFileKey);
		return cipher;
	}

	public Environment getEnvironment()
	{
		return Environment.PROD;
	}

	public synchronized ApplicationPackage getStartUpApplicationPackage()
	{
		if (startUpApplicationPackage == null)
			startUpApplicationPackage = new ApplicationPackage(startUpPackage);
		return startUpApplicationPackage;
	}

	/**
	 * The package is built on first use. Building it loads the engine data (BlueData), whose tables
	 * ask for this package again while they load; that inner call builds it first.
	 */
	public ApplicationPackage getLicenseApplicationPackage()
	{
		if (licenseApplicationPackage == null)
		{
			ApplicationPackage p = AdvancedLicense.getLicenseKeyApplicationPackage(startUpPackage.getAppId(), null);
			if (licenseApplicationPackage == null)
				licenseApplicationPackage = p;
		}
		return licenseApplicationPackage;
	}

	/**
	 * @return the user's engine access level: the licensed package's level
	 */
	public int getAccessLevel()
	{
		return getLicenseApplicationPackage().accessLevel.getLevel();
	}

	public RP1210A getBusAdapter()
	{
		return busAdapter;
	}

	/**
	 * @return the window title and the build number of the program
	 */
	public String getTitleVersionInfo()
	{
		return getTitle() + " " + BuildNumber.currentBuildNumber(BuildNumber.class);
	}

	/**
	 * Starts the program: the data store, the licensed package, the default RP1210A adapter on the
	 * bus, the engine prober and the main window with the default session.
	 */
	public static void main(String[] args) throws Exception
	{
		DataAccess.setInstance(new BlueDataAccess(getInstallDirectory()));
		itec.v.elec.engine.macros.Macros.setInstance(new itec.v.elec.engine.macros.Macros());
		final Blue blue = new Blue(BluePackage.SMX_PRO);
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new SFEventQueue(blue));
		ApplicationPackage appPack = blue.getLicenseApplicationPackage();
		logger.info("Licensed package: " + appPack.displayName);
		blue.openBusAdapter(RP1210ADevice.getDefaultDevice());
		BlueConsumerManager.registerBlueConsumer(blue);
		BlueConsumerManager.instance().setAccess(blue.getPermissions());
		blue.prober = new EngineProber(blue, appPack.probingEngines);
		blue.prober.startProbe();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				blue.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				blue.setJMenuBar(blue.createMenuBar());
				blue.getContentPane().add(blue.statusBar, BorderLayout.SOUTH);
				blue.setSize(1000, 700);
				blue.openWorkspace(new Session(DEFAULT_SESSION));
				blue.setVisible(true);
			}
		});
	}

	/**
	 * Connects the adapter to the program's bus and hands the bus to the consumers. Each packet
	 * that another module sends on the bus counts as engine activity.
	 */
	public void openBusAdapter(RP1210ADevice device) throws BusException
	{
		bus = PacketBus.newInstance();
		busAdapter = new RP1210A(device, bus.clone());
		busAdapter.connect();
		new BusThread("engine activity", getBusClone())
		{
			@Override
			public void process(Packet p)
			{
				if (p.getSourceAddress() != busAdapter.getAddress())
					lastEngineActivity = System.currentTimeMillis();
			}
		}.start();
		BlueConsumerManager.instance().setBus(bus);
	}

	/**
	 * @return a reader of its own on the adapter's bus, running
	 */
	public Bus getBusClone()
	{
		Bus clone = bus.clone();
		clone.setRunning(true);
		return clone;
	}

	public long getLastEngineActivity()
	{
		return lastEngineActivity;
	}

	public void setProtocol(Protocol protocol)
	{
		try
		{
			busAdapter.setProtocol(protocol);
		}
		catch (BusException e)
		{
			logThrowable(e);
		}
	}

	public SEngine getEngine()
	{
		return engine;
	}

	/**
	 * The task menu lists the tasks of the engine in use that the user's access level allows.
	 */
	public void setEngine(final SEngine engine)
	{
		Collection<ScriptedSignalDef> defs = getScriptedSignalDefs();
		this.engine = engine;
		garbageWatchDog.cleanOldEngine(engine);
		itec.v.elec.engine.macros.Macros.getInstance().init(this, engine, DataAccess.getInstance().getAll(itec.denim.Unit.class));
		setScriptedSignalDefs(defs);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				taskMenu.removeAll();
				Collection<TaskMenuItem> items = engine == null ? null : BlueData.getTaskMenuItems(engine.getDataEngine());
				if (items != null)
					for (final TaskMenuItem item : items)
						if (item.getAccessLevel() <= getAccessLevel())
							taskMenu.add(new AbstractAction(item.getLabel())
							{
								public void actionPerformed(ActionEvent e)
								{
									Component c = openSession(item.getLabel(), item.getSessionName());
									TstPanel taskPanel = c == null ? null : findPanel(TstPanel.class, c);
									if (taskPanel != null && item.getTask() != null)
										taskPanel.setSTask(item.getTask());
								}
							});
				taskMenu.setEnabled(taskMenu.getItemCount() > 0);
			}
		});
	}

	public EngineProber getEngineProber()
	{
		return prober;
	}

	/**
	 * @return the tabs of the main window
	 */
	public BlueTearOff getWorkspace()
	{
		return workspace;
	}

	/**
	 * Shows the session as the main window's tabs; a session of one panel becomes the one tab.
	 */
	public void openWorkspace(SFSession session)
	{
		garbageWatchDog.cleanOldSession(session);
		Element<Component> element = session.getElement();
		Component c = element == null ? null : element.allocate();
		if (workspace != null)
			getContentPane().remove(workspace);
		if (c instanceof BlueTearOff)
			workspace = (BlueTearOff) c;
		else
		{
			workspace = new BlueTearOff();
			if (c != null)
				workspace.addTab(new LSString(session.getName()), c);
		}
		getContentPane().add(workspace, BorderLayout.CENTER);
		sessionName = session.getName();
		setTitle(getLicenseApplicationPackage().displayName + " - " + sessionName);
		validate();
		if (c != null)
			element.layout(c);
	}

	/**
	 * Opens the named session of the data store in a new tab; its layout is restored once the tab
	 * is in the window.
	 *
	 * @return the tab's component; null when the store has no such session
	 */
	public Component openSession(String title, String sessionName)
	{
		Element<Component> element = new Session(sessionName).getElement();
		if (element == null)
		{
			JOptionPane.showMessageDialog(this, "No session " + sessionName);
			return null;
		}
		Component c = element.allocate();
		workspace.addTab(new LSString(title), c);
		workspace.setSelectedComponent(c);
		validate();
		element.layout(c);
		return c;
	}

	/**
	 * Stores the main window's tabs as a session.
	 */
	public void storeWorkspace(OutputStream out)
	{
		Session session = new Session();
		session.setName(sessionName);
		session.parse(workspace);
		session.store(out);
	}

	public void loadWorkspace(InputStream in)
	{
		Session session = new Session();
		session.load(in);
		// load leaves the session without an element when the stream is not a session; the
		// window then keeps its tabs.
		if (session.getElement() != null)
			openWorkspace(session);
	}

	private JMenuBar createMenuBar()
	{
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(new AbstractAction("Open Session...")
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fc = new JFileChooser(getPreferences().get("WORKING_DIR", System.getProperty("user.dir")));
				if (fc.showOpenDialog(Blue.this) == JFileChooser.APPROVE_OPTION)
					try (InputStream in = new FileInputStream(fc.getSelectedFile()))
					{
						loadWorkspace(in);
					}
					catch (Exception ex)
					{
						logThrowable(ex);
					}
			}
		});
		file.add(new AbstractAction("Save Session...")
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fc = new JFileChooser(getPreferences().get("WORKING_DIR", System.getProperty("user.dir")));
				if (fc.showSaveDialog(Blue.this) == JFileChooser.APPROVE_OPTION)
					try (OutputStream out = new FileOutputStream(fc.getSelectedFile()))
					{
						storeWorkspace(out);
					}
					catch (Exception ex)
					{
						logThrowable(ex);
					}
			}
		});
		file.add(new AbstractAction("Console Log")
		{
			public void actionPerformed(ActionEvent e)
			{
				if (consoleLogWindow == null)
				{
					consoleLogWindow = new ConsoleLogWindow();
					Logger.getRootLogger().addAppender(consoleLogWindow.getConsoleLogWindowAppender());
				}
				consoleLogWindow.setVisible(true);
			}
		});
		file.add(new AbstractAction("Exit")
		{
			public void actionPerformed(ActionEvent e)
			{
				exit(0);
			}
		});
		bar.add(file);
		JMenu engineMenu = new JMenu("Engine");
		engineMenu.add(new AbstractAction("Select Engine...")
		{
			public void actionPerformed(ActionEvent e)
			{
				prober.selectEngineManually(false);
			}
		});
		engineMenu.add(new AbstractAction("Simulate Engine...")
		{
			public void actionPerformed(ActionEvent e)
			{
				prober.selectEngineManually(true);
			}
		});
		engineMenu.add(new AbstractAction("Detect Engine")
		{
			public void actionPerformed(ActionEvent e)
			{
				prober.forceEngineSelection(null);
				prober.startProbe();
			}
		});
		bar.add(engineMenu);
		taskMenu.setEnabled(false);
		bar.add(taskMenu);
		JMenu tools = new JMenu("Tools");
		tools.add(new AbstractAction("Scripted Signals...")
		{
			public void actionPerformed(ActionEvent e)
			{
				if (engine != null && engine.getFeature(ScriptedSignals.class) != null)
					new ScriptedSignalDialog(Blue.this, engine);
			}
		});
		tools.add(new AbstractAction("UDS Services...")
		{
			public void actionPerformed(ActionEvent e)
			{
				UDSModuleFeature uds = engine == null ? null : engine.getFeature(UDSModuleFeature.class);
				if (uds != null)
					UDSServicesDialog.go(Blue.this, uds);
			}
		});
		try
		{
			tools.add(new CylinderPerformanceAnalyzer().getAction());
		}
		catch (Throwable t)
		{
			logger.warn("No cylinder performance analyzer: the registry cannot be read.", t);
		}
		tools.add(VETSPanel.getVETSResetAction(this));
		tools.add(new AbstractAction("Dealer Information...")
		{
			public void actionPerformed(ActionEvent e)
			{
				new DealerInformationDialog(Blue.this).setVisible(true);
			}
		});
		bar.add(tools);
		addPanelMenus(bar);
		return bar;
	}

	public <T> T findPanel(Class<T> cls)
	{
		return findPanel(cls, getContentPane());
	}

	private static <T> T findPanel(Class<T> cls, Component c)
	{
		if (cls.isInstance(c))
			return cls.cast(c);
		List<T> found = new ArrayList<T>();
		if (c instanceof Container)
			findPanels((Container) c, cls, found);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * @return the components of the class in the main window, in the order of its component tree
	 */
	public <T> Collection<T> findPanels(Class<T> cls)
	{
		List<T> found = new ArrayList<T>();
		findPanels(getContentPane(), cls, found);
		return found;
	}

	private static <T> void findPanels(Container c, Class<T> cls, List<T> found)
	{
		for (Component child : c.getComponents())
		{
			if (cls.isInstance(child))
				found.add(cls.cast(child));
			if (child instanceof Container)
				findPanels((Container) child, cls, found);
		}
	}

	/**
	 * @return the scripted signals of the engine in use; with no engine, the definitions last kept
	 */
	public Collection<ScriptedSignalDef> getScriptedSignalDefs()
	{
		ScriptedSignals scripted = engine == null ? null : engine.getFeature(ScriptedSignals.class);
		if (scripted != null)
		{
			scriptedSignalDefs = new ArrayList<ScriptedSignalDef>();
			for (SSignal s : scripted.getScriptedSignals())
			{
				ScriptedSignalDef def = new ScriptedSignalDef();
				IUnit unit = s.getValueInfo().getDisplayUnit();
				def.setName(s.getName());
				def.setUnit(unit == null ? null : unit.getName());
				def.setScript(s.getDescription());
				scriptedSignalDefs.add(def);
			}
		}
		return scriptedSignalDefs;
	}

	/**
	 * Keeps the definitions and adds them to the scripted signals of the engine in use.
	 */
	public void setScriptedSignalDefs(Collection<ScriptedSignalDef> defs)
	{
		scriptedSignalDefs = new ArrayList<ScriptedSignalDef>(defs);
		ScriptedSignals scripted = engine == null ? null : engine.getFeature(ScriptedSignals.class);
		if (scripted != null && !scriptedSignalDefs.isEmpty())
		{
			for (ScriptedSignalDef def : scriptedSignalDefs)
				scripted.addScriptedSignal(def.getName(), def.getScript(), itec.denim.Unit.find(DataAccess.getInstance().getEntityManager(), def.getUnit()));
			scripted.reset();
		}
	}

	public Preferences getPreferences()
	{
		return Preferences.userNodeForPackage(Blue.class);
	}

	public IMeasure.System getUOMSystem()
	{
		return Locale.US.getCountry().equals(getLocale().getCountry()) ? IMeasure.System.ENGLISH : IMeasure.System.METRIC;
	}

	/**
	 * @return the user's logon name
	 */
	public String getLogonUserId()
	{
		return System.getProperty("user.name");
	}

	/**
	 * @return the folder of the WAC request files, made when missing
	 */
	public File getWacDir()
	{
		File dir = new File(getInstallDirectory(), "wac");
		dir.mkdirs();
		return dir;
	}

	public JFrame getFrame()
	{
		return this;
	}

	public void setStatusBarText(String text)
	{
		statusBar.setText(text);
	}

	/**
	 * Locks the menus while a macro runs.
	 */
	public void setControlsEnabled(boolean enabled)
	{
		getJMenuBar().setEnabled(enabled);
		for (int i = 0; i < getJMenuBar().getMenuCount(); i++)
			getJMenuBar().getMenu(i).setEnabled(enabled);
	}

	/**
	 * The Reports menu's print item, which the exporters turn off while they run.
	 */
	private final javax.swing.Action printToFileAction = action("Print Vehicle Information to File...", e -> printToFile());

	public void enablePrintMenuItems(boolean enabled)
	{
		printToFileAction.setEnabled(enabled);
	}

	public void logThrowable(Throwable t)
	{
		logger.error(t.getMessage(), t);
		setStatusBarText(String.valueOf(t.getMessage()));
	}

	/**
	 * @return the access of the user: with no login, the licensed package's level in every family
	 */
	public itec.biz.access.BlueAccess getPermissions()
	{
		return new itec.biz.access.BlueAccess()
		{
			public int getLevel(com.torriza.vei.permission.Access.Family family)
			{
				return getAccessLevel();
			}

			public boolean hasLevel(int level, com.torriza.vei.permission.Access.Family family)
			{
				return getLevel(family) >= level;
			}

			public boolean hasPermission(com.torriza.vei.permission.Permission permission)
			{
				return false;
			}
		};
	}

	/**
	 * Reads the value of each parameter the access may read, telling the progress by the
	 * parameter's name; a cancel stops the reading.
	 *
	 * @return the parameters read, sorted by id
	 */
	public static List<com.torriza.vei.vehicle.elec.SParameter> populateAndSortParameters(
			itec.swing.BlueProgressListenerMonitor pl, List<com.torriza.vei.vehicle.elec.SParameter> parameters,
			itec.biz.access.BlueAccess access, SEngine engine)
	{
		List<com.torriza.vei.vehicle.elec.SParameter> read = new ArrayList<com.torriza.vei.vehicle.elec.SParameter>();
		int i = 0;
		for (com.torriza.vei.vehicle.elec.SParameter p : parameters)
		{
			if (pl.isCanceled())
				break;
			pl.setProgress(p.getName(), 1 + i++ * 1023.0 / parameters.size());
			if (p.hasReadAccess(access))
			{
				p.getFreshValue();
				read.add(p);
			}
		}
		itec.v.elec.SGlobals.sortById(read);
		return read;
	}

	/**
	 * The panels the Panels menu opens in a new tab of the workspace.
	 */
	private static final Class<?>[] PANELS = { SSignalPanel.class, SFaultPanel.class, itec.blue.tripreport.TripReport.class,
			VETSPanel.class, SARTPanel.class, CoolantControlPanel.class, FuelPressureAdaptationPanel.class, itec.swing.I6Panel.class,
			IQAResetPanel.class, InjectorSGlobalPanel.class, TstPanel.class, FriendlyPanel.class, UDSTestPanel.class,
			itec.blue.macro.MacroPanel.class };

	/**
	 * The menus of the reports, the signal recorder, the panels and the tools.
	 */
	private void addPanelMenus(JMenuBar bar)
	{
		JMenu reports = new JMenu("Reports");
		reports.add(action("Export Vehicle Report...", new VehicleReportDataExporter(this)));
		reports.add(action("Export Trip Report...", new TripReportDataExporter(this)));
		reports.add(printToFileAction);
		reports.add(itec.blue.tripreport.TripReport.getAction(this));
		bar.add(reports);
		SSignalRecorder recorder = SSignalRecorder.getInstance(this);
		JMenu record = new JMenu("Recorder");
		record.add(recorder.getRecordAction());
		record.add(recorder.getArmAction());
		record.add(recorder.getTriggerSetupAction());
		record.add(action("Play Back Recording...", e -> playBack()));
		bar.add(record);
		JMenu panels = new JMenu("Panels");
		for (final Class<?> panel : PANELS)
			panels.add(action(panel.getSimpleName(), e -> openPanel(panel)));
		bar.add(panels);
		for (int i = 0; i < bar.getMenuCount(); i++)
			if ("Tools".equals(bar.getMenu(i).getText()))
				bar.getMenu(i).add(action("Submit WAC Files", e -> new Thread(this::submitWacs, "WAC").start()));
	}

	private static javax.swing.Action action(String name, final java.awt.event.ActionListener listener)
	{
		return new AbstractAction(name)
		{
			public void actionPerformed(ActionEvent e)
			{
				listener.actionPerformed(e);
			}
		};
	}

	/**
	 * Opens a new panel of the class in a tab of the workspace.
	 */
	public Component openPanel(Class<?> panel)
	{
		try
		{
			Component c = (Component)panel.getConstructor().newInstance();
			workspace.addTab(new LSString(panel.getSimpleName()), c);
			workspace.setSelectedComponent(c);
			return c;
		}
		catch (Exception e)
		{
			logThrowable(e);
			return null;
		}
	}

	/**
	 * Shows a recording chosen by the user in a dialog.
	 */
	private void playBack()
	{
		JFileChooser fc = new JFileChooser(SSignalRecorder.getSnapshotsPath());
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try
		{
			SSignalPlaybackPanel panel = new SSignalPlaybackPanel(fc.getSelectedFile(), fc.getSelectedFile().getName().endsWith(".csv"));
			javax.swing.JDialog dialog = new javax.swing.JDialog(this, fc.getSelectedFile().getName());
			panel.setParentDialog(dialog);
			dialog.getContentPane().add(panel);
			dialog.setSize(900, 700);
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		}
		catch (Exception e)
		{
			logThrowable(e);
		}
	}

	/**
	 * Prints the vehicle information tab to a PDF file chosen by the user.
	 */
	private void printToFile()
	{
		VehicleInformationPanel info = findPanel(VehicleInformationPanel.class);
		JFileChooser fc = new JFileChooser(getPreferences().get("WORKING_DIR", System.getProperty("user.dir")));
		if (info == null || fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		itec.swing.print.PrettyBook book = new itec.swing.print.PrettyBook();
		book.addPages(getTitle(), info.getPrintable());
		try (OutputStream out = new FileOutputStream(fc.getSelectedFile()))
		{
			book.printPDF(out);
		}
		catch (Exception e)
		{
			logThrowable(e);
		}
	}

	/**
	 * Submits the WAC files not yet sent to the warranty service.
	 */
	private void submitWacs()
	{
		itec.swing.BlueProgressListenerMonitor pl = new itec.swing.BlueProgressListenerMonitor(this, "WAC");
		try
		{
			com.torriza.vei.blue.wac.WacProcessor.getInstance().process(pl);
		}
		catch (Exception e)
		{
			logThrowable(e);
		}
		finally
		{
			pl.close();
		}
	}
}
