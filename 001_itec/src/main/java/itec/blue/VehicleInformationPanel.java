package itec.blue;

import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.swing.print.TablePrintable;
import itec.util.Messages;
import itec.v.GlobalRenderer;
import itec.v.SGlobalRendererTextField;
import itec.v.elec.SGlobalConstant;
import itec.v.elec.SGlobals;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class VehicleInformationPanel extends JPanel implements
	SessionConsumer,
	SEngineConsumer,
	SEngineProbeStatusConsumer {

	/** Messages */
	private static final Messages messages = Messages
		.getMessages(Resources.class);

	/** Vehicle information panel */
	private JPanel infoPanel = null;

	/** Current engine */
	private SEngine engine;

	/** Scroll pane for the vehicle information panel */
	private JScrollPane scrollPane = null;

	/** Progress label */
	private JLabel progressLabel = null;

	/** Status label */
	private JLabel statusLabel = null;

	/** Constructor */
	public VehicleInformationPanel() {
		super();
		initialize();
		BlueConsumerManager.registerBlueConsumer(this);
	}

	/** Initializes this vehicle information panel */
	private void initialize() {
		setLayout(new BorderLayout());
		setSize(300, 200);
		setMinimumSize(new Dimension(400, 200));
		add(getJScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * Filters out any globals not important to Perkins mode
	 * 
	 * @param globals
	 *            The global for filtering
	 */
	private static void filterInfoGlobals(Collection<? extends SGlobal> globals) {
		// Filtering is applied only under the Perkins license, where it removes block 0x53, level
		// 2 Torriza parameters from the list in place.
		if (Blue.getInstance().getLicenseApplicationPackage().isPerkins()) {
			Iterator<? extends SGlobal> iterator = globals.iterator();
			while (iterator.hasNext()) {
				SGlobal global = iterator.next();
				if (global instanceof ITorrizaParameter) {
					ITorrizaParameter parameter = (ITorrizaParameter) global;
					if (parameter.getBlock() == 0x53
						&& parameter.getLevel() == 2) iterator.remove();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see itec.blue.SEngineConsumer#setEngine(itec.v.elec.engine.SEngine)
	 */
	public void setEngine(final SEngine eng) {
		// The field is set at once, while the UI work is queued on the event thread, so
		// getFixedGlobals reads the engine passed in by this call.
		engine = eng;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				removeAll();

				// A null engine shows the progress and status labels, which setNewProbeStatus then
				// updates with the probe results.
				if (eng == null) {
					// We need to know if they are initializing or probing
					progressLabel = new JLabel();
					progressLabel.setText(messages
						.msg("VehicleInformationPanel.detected_progress"));
					progressLabel.setFont(new Font("Sans-serif", Font.BOLD, 24));
					statusLabel = new JLabel();
					statusLabel.setText(messages
						.msg("VehicleInformationPanel.initializing"));
					statusLabel
						.setFont(new Font("Sans-serif", Font.BOLD, 16));
					JPanel p = new JPanel();
					p.setLayout(new BorderLayout());
					p.add(progressLabel, BorderLayout.NORTH);
					p.add(statusLabel, BorderLayout.CENTER);
					add(p, BorderLayout.CENTER);
				}
				else {
					// Both the old rows and the placeholder have been cleared before the globals
					// are laid out in two columns: names on the right, values on the left.
					getJPanel().removeAll();
					GridBagConstraints c = new GridBagConstraints();
					c.insets = new Insets(2, 2, 2, 2);
					c.fill = GridBagConstraints.HORIZONTAL;
					Collection<? extends SGlobal> globals =
						getFixedGlobals(eng);
					if (globals != null) {
						for (SGlobal sg : globals) {
							if (sg != null) {
								c.gridx = 0;
								c.anchor = GridBagConstraints.EAST;
								getJPanel().add(
									new JLabel(sg.getName() + ":",
										SwingConstants.LEADING), c);
								c.gridx = 1;
								c.anchor = GridBagConstraints.WEST;
								SGlobalRendererTextField tf =
									new SGlobalRendererTextField(sg, true,
										createGlobalListener());
								// The fields are read-only and have no border, so they look like
								// labels but still redraw on their own when their value loads.
								tf.setEditable(false);
								tf.setBorder(null);
								getJPanel().add(tf, c);
								add(getJScrollPane(), BorderLayout.CENTER);
							}
						}
					}
				}
				revalidate();
				repaint();

			}

			private SGlobalRendererTextField.Listener createGlobalListener() {
				return new SGlobalRendererTextField.Listener() {

					public void globalLoaded() {
						revalidate();
						repaint();
					}
				};
			}
		});
	}

	/**
	 * Retrieves a list of global parameters from the current SEngine. The data
	 * will be in the prescribed order. The list will be filtered for Perkins
	 * mode.
	 * 
	 * @return The data in a list, ordered in a specific way
	 */
	private List<SGlobal> getFixedGlobals() {
		return getFixedGlobals(engine);
	}

	/**
	 * Retrieves the ordered, filtered list of global parameters of the given
	 * engine.
	 * 
	 * @return The data in a list, ordered in a specific way
	 */
	private List<SGlobal> getFixedGlobals(SEngine engine) {
		List<SGlobal> globals =
			(engine.getNamedLists() == null ? null : (List) engine
				.getNamedLists().getK("InfoGlobals"));
		// Without a named InfoGlobals list the engine's own info globals are used, and no
		// engine-type row is added.
		if (globals == null) globals = new ArrayList<SGlobal>(engine.getInfoGlobals());
		else {
			// Add in the engine type as the first global.
			{
				// The named list is copied before any change, so inserting the engine type and
				// filtering never touch the engine's own list.
				List<SGlobal> globalList = new ArrayList<SGlobal>(globals);
				globalList
					.add(0,
						new SGlobalConstant(
							-10,
							messages.msg("TorrizaEngine.engine_type"),
							messages
								.msg("TorrizaEngine.engine_type_description"),
							SGlobals.getStringValueInfo(), " "
								+ engine.getDataEngine().getDescription()));
				globals = globalList;
			}
		}
		filterInfoGlobals(globals);
		return globals;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * itec.blue.SEngineProbeStatusConsumer#setNewProbeStatus(itec.blue.EngineProber
	 * .ProbeStatus)
	 */
	@Override
	public void setNewProbeStatus(EngineProber.ProbeStatus newStatus) {
		// A null status leaves the labels as they are, and the labels are null until a null engine
		// has been shown.
		if (newStatus != null) {
			if (null != progressLabel) {
				progressLabel.setText(newStatus.toString());
				progressLabel.revalidate();
				progressLabel.repaint();
			}
			if (null != statusLabel) {
				statusLabel.setText(newStatus.getDetails());
				statusLabel.revalidate();
				statusLabel.repaint();
			}
		}
	}

	/**
	 * Returns the vehicle info panel, creating it if it hasn't already been
	 * created
	 * 
	 * @return The vehicle info panel, creating it if it hasn't already been
	 *         created
	 */
	private JPanel getJPanel() {
		if (infoPanel == null) {
			infoPanel = new JPanel(new GridBagLayout());
			// Building the info panel for the first time also queues the placeholder view.
			setEngine(null);
		}
		return infoPanel;
	}

	/**
	 * Returns a printable version of the vehicle information panel
	 * 
	 * @return The printable version of the vehicle information panel
	 */
	public TablePrintable getPrintable() {
		// The rows are captured once, so later engine changes do not alter a printable that has
		// already been created.
		final List<SGlobal> infoGlobals = getFixedGlobals();
		TablePrintable tablePrintable =
			new TablePrintable(new AbstractTableModel() {

				public int getColumnCount() {
					return 2;
				}

				public int getRowCount() {
					return infoGlobals.size();
				}

				public Object getValueAt(int arg0, int arg1) {
					SGlobal glob = infoGlobals.get(arg0);
					// Column 0 prints the name, column 1 the global itself, and a null global
					// prints as null in both columns.
					return arg1 == 0 && glob != null ? glob.getName() : glob;
				}

			}, new int[] { 0, 1 },
				new TablePrintable.Renderer[] { new TablePrintable.TextRenderer(
					100, true) {
					@Override
					public void print(Graphics g, Object value) {
						// Drawing on a copy keeps the bold font from carrying into the graphics
						// used for the other column.
						g = g.create();
						try {
							g.setFont(g.getFont().deriveFont(Font.BOLD));
							super.print(g, value);
						}
						finally {
							g.dispose();
						}
					}
				}, new GlobalRenderer().getPrintWithUnits(150) });
		tablePrintable.setShowHeaders(false);
		return tablePrintable;
	}

	/**
	 * Returns a scroll pane for the vehicle information panel
	 * 
	 * @return The scroll pane for the vehicle information panel, creating it if
	 *         it hasn't already been created
	 */
	private JScrollPane getJScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane(getJPanel());
			scrollPane.setViewportView(getJPanel());
		}
		return scrollPane;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torriza.serviceframework.SessionConsumer#setSession(com.torriza
	 * .serviceframework.sessions.SFSession)
	 */
	public void setSession(SFSession s) {
		// Only the end of a session does anything here: the panel unregisters itself, and a new
		// session is ignored.
		if (s == null) {
			BlueConsumerManager.instance().unregisterAsConsumer(this);
		}
	}

}
