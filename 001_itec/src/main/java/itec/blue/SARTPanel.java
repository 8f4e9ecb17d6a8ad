/*
 * Shows three clocks (the SART time read from the engine's SART feature, the local system time,
 * and a web time fetched from a remote XML service) and lets the user write one chosen source into
 * the SART clock. One java.util.Timer runs two tasks. A one-second task refreshes the text fields,
 * enables or disables the buttons by SART status and raises an out-of-sync warning once. A
 * five-minute task fetches the web time and stores its offset from the local clock. setEngine
 * swaps the feature that every other method reads; the sync button acts on it from its own thread.
 */
package itec.blue;

import com.torriza.serviceframework.sessions.Element;
import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.ServiceMaxxLogger;

import itec.blue.session.Panel;
import itec.util.GetDateParser;
import itec.util.Messages;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.SART;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Panel that shows the SART clock and lets the user set it from the system
 * time, the web time or a manually entered time.
 */
public class SARTPanel extends JPanel implements Element.Provider<SARTPanel>, SEngineConsumer {
   private static final Logger logger = Logger.getLogger(SARTPanel.class);
   private static final Messages messages = Messages.getMessages(Resources.class);
   
   /**
    * Placeholder put in any time field whose value cannot be obtained, and the initial text of the
    * read-only time fields.
    */
   private static final String notAvailableText = messages.msg("Global.NA");


	private JPanel contentPanel = null;
	private SART sartFeature;
	private Timer clockTimer;
	private JScrollPane scrollPane = null;
	
	/**
	 * Session element type for this panel; every member only delegates to Panel, and the
	 * package-private constructor binds an existing panel instance.
	 */
	public static class SPElement extends Panel<SARTPanel> {
		public SARTPanel allocate() {
			return super.allocate();
		}

		public SPElement() {
			super();
		}

		SPElement(SARTPanel p) {
			super(p);
		}
	}
	
	/**
	 * Returns a new element wrapping this instance on each call.
	 */
	public Element<SARTPanel> getElement() {
		return new SPElement(this);
	}

	/**
	 * initialize starts both timer tasks before registration, so the first ticks run with
	 * sartFeature null and keep both buttons disabled.
	 */
	public SARTPanel() {
		ServiceMaxxLogger.usageMessage("SART Panel " + SARTPanel.class);
		initialize();
		BlueConsumerManager.registerBlueConsumer(this);
	}

	/**
	 * Set once the out-of-sync dialog has been shown; syncDateTime clears it so a later drift can
	 * warn again.
	 */
	private boolean syncWarningShown = false;
	/**
	 * Web time minus local time at the last good fetch; for example, a web time of 12:00:05 read
	 * at local 12:00:00 gives 5000, so each tick shows local time plus 5 s.
	 */
	private long serverOffsetMillis;
	/**
	 * Last fetched web time; null after a failed fetch. The timer and the sync thread both write
	 * it.
	 */
	private Date serverDateTime;

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		// Created lazily; wraps the shared content panel, which the one-second tick later moves
		// into it.
		if (scrollPane == null) {
			scrollPane = new JScrollPane(getJPanel());
		}
		return scrollPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel(new GridBagLayout());
			// Clears sartFeature on first creation; initialize reaches this first through
			// getDisplayPanel, so the panel always starts without a feature.
			this.setEngine(null);
		}
		return contentPanel;
	}	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(300, 200);
		this.setMinimumSize(new Dimension(400, 200));

		// The content panel first sits directly in this panel's centre; the timer later re-adds it
		// inside the scroll pane.
		add(getDisplayPanel());

		// Both tasks share this single timer thread, so a slow web fetch delays the one-second
		// clock ticks.
		clockTimer = new Timer(getClass().getName() + " clock timer");
		clockTimer.schedule(new TimerTask() {
			public void run() {
				SARTPanel.this.updateTime();
				SARTPanel.this.incrementInternetTime();
				// A Swing component has one parent, so the first call moves the content panel from
				// this panel into the scroll pane; later calls re-add the same scroll pane at
				// CENTER.
				SARTPanel.this.add(SARTPanel.this.getJScrollPane(), BorderLayout.CENTER);
				if (sartFeature != null) {
					SARTPanel.this.updateSARTTime();
					// Warns only when the SART reports ALL_OK but its time is judged inaccurate
					// against now, and only until the next sync resets the flag.
					if (!syncWarningShown && !sartFeature.isSARTAccurate(new Date()) 
					&&  sartFeature.getSARTStatus() == SART.Status.ALL_OK) {
						String message = messages.msg("SARTPanel.Warning_Out_of_Sync", 15);
						message += "\n" + messages.msg("SARTPanel.Please_Resync");
						JOptionPane.showMessageDialog(null, message, 
							messages.msg("SARTPanel.Warning_Title"), JOptionPane.WARNING_MESSAGE);
						syncWarningShown  = true;
					}

					// ALL_OK and OSCILLATOR_STOPPED both enable the two buttons; any other status
					// disables them.
					switch (sartFeature.getSARTStatus()) {
					case ALL_OK:
						idButton.setEnabled(true);
						syncButton.setEnabled(true);
						break;
					case OSCILLATOR_STOPPED:
						idButton.setEnabled(true);
						syncButton.setEnabled(true);
						break;
					default:
						idButton.setEnabled(false);
						syncButton.setEnabled(false);
					}
				} else {
					// Without the feature, as after the engine is cleared, there is nothing to
					// identify or set.
					idButton.setEnabled(false);
					syncButton.setEnabled(false);
				}
			}
		}, 0, 1000);
		
		// Runs at once, then every 5 * 60 * 1000 = 300000 ms, that is five minutes.
		clockTimer.schedule(new TimerTask() {
			public void run() {
				SARTPanel.this.serverDateTime = getServerDateTime();
				if (SARTPanel.this.serverDateTime != null) {
					SARTPanel.this.serverOffsetMillis = 
						SARTPanel.this.serverDateTime.getTime() 
						- System.currentTimeMillis();
					// fetched makes the next tick show the fetched time itself once; valid lets
					// later ticks extrapolate from the offset.
					serverTimeFetched = true;
					serverTimeValid = true;
				} else {
					// After a failure every tick shows the placeholder until a fetch succeeds
					// again.
					serverTimeValid = false;
					webTimeField.setText(notAvailableText);
				}
			}
		}, 0, 5 * 60 * 1000);
		
	}

	private boolean serverTimeFetched = false;
	private boolean serverTimeValid = false;

	/**
	 * Picks the text in three steps: the freshly fetched time once, then local time plus the
	 * stored offset, else the placeholder. The format is rebuilt per call from the localized
	 * pattern and set to UTC, so this field shows UTC while the system field uses the default
	 * zone.
	 */
	private void incrementInternetTime() {
		String text = notAvailableText;
		DateFormat FORMAT_LOCAL = new SimpleDateFormat(messages.msg("Global.DT_FORMAT"));
		FORMAT_LOCAL.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (serverTimeFetched) {
			text = FORMAT_LOCAL.format(serverDateTime);
			serverTimeFetched = false;
		} else if (serverTimeValid) {
			text = FORMAT_LOCAL.format(
				new Date(System.currentTimeMillis() + serverOffsetMillis));
		}
		webTimeField.setText(text);
	}

	/**
	 * Downloads and parses the XML, looks for an element named utctime among the children of the
	 * document's first node, and parses its text as UTC. Any exception (network, parse, missing
	 * node) is logged and gives null; so does the absence of a utctime element.
	 */
	private Date getServerDateTime() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// the response comes from the network, so external entities and DTDs are not loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			Document xml = factory.newDocumentBuilder()
					.parse(getSite().toString());
			// The document's first child is taken as the root; if it or its first child is absent,
			// the resulting exception ends in the catch and null is returned.
			Node node = xml.getChildNodes().item(0).getChildNodes().item(0);
			for (; node != null; node = node.getNextSibling())
				if ("utctime".equals(node.getNodeName())) {
					// kk takes hours 1 to 24, with 24 read as midnight.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
					df.setTimeZone(TimeZone.getTimeZone("UTC"));
					return df.parse(node.getTextContent());
				}
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	private URL siteUrl;

	/**
	 * Built lazily and cached; if construction fails the field stays null and is tried again on
	 * the next call.
	 */
	private URL getSite() {
		if (siteUrl==null) try {
			siteUrl = new URL("http://www.earthtools.org/timezone/0/0");
		} catch (MalformedURLException mfue) {
			logger.error(mfue);
		}
		return siteUrl;
	}

	/**
	 * Uses the default time zone, unlike the web field.
	 */
	private void updateTime() {
		DateFormat FORMAT_LOCAL = new SimpleDateFormat(messages.msg("Global.DT_FORMAT"));
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		systemTimeField.setText(FORMAT_LOCAL.format(new Date()));
	}

	/**
	 * Caller must ensure sartFeature is non-null; only an ALL_OK status reads the clock, any other
	 * status shows the placeholder.
	 */
	private void updateSARTTime() {
		DateFormat FORMAT_LOCAL = new SimpleDateFormat(messages.msg("Global.DT_FORMAT"));
		String text;
		if (sartFeature.getSARTStatus() == SART.Status.ALL_OK) {
			text = FORMAT_LOCAL.format(sartFeature.getSARTDateTime(TimeZone.getDefault()));
		} else
			text = notAvailableText;

		sartTimeField.setText(text);
	}

	/**
	 * Ends up as the same object as contentPanel, since getDisplayPanel takes it from getJPanel.
	 */
	private JPanel displayPanel;

	private JLabel sartLabel = new JLabel(messages.msg("SARTPanel.Label_Current_SART"));
	private JLabel systemLabel = new JLabel(messages.msg("SARTPanel.Label_Current_System"));

	private JTextField sartTimeField = new JTextField(notAvailableText);
	private JTextField systemTimeField = new JTextField(notAvailableText);
	private ButtonGroup sourceGroup = new ButtonGroup();
	private JRadioButton systemRadio = new JRadioButton();
	private JRadioButton serverRadio = new JRadioButton();
	private JRadioButton manualRadio = new JRadioButton();
	private JTextField webTimeField = new JTextField(notAvailableText);
	private JTextField manualTimeField = new JTextField();
	private JLabel webLabel = new JLabel(messages.msg("SARTPanel.Label_Current_Web"));
	/**
	 * Shows the default zone's name because a manual time is written with TimeZone.getDefault().
	 */
	private JLabel manualLabel = new JLabel(messages.msg("SARTPanel.Label_Manual_Time", TimeZone
			.getDefault().getDisplayName()));

	/**
	 * This method initializes displayPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDisplayPanel() {
		// Column 0 holds the radio buttons anchored east; column 1 holds labels, fields and
		// buttons in rows 0 to 8, with a 7-pixel top inset above each section label. Clicking a
		// time field selects its radio button.
		if (displayPanel == null) {
			displayPanel = getJPanel();
			sartTimeField.setEditable(false);
			sartTimeField.setFont(new Font("Arial", Font.BOLD, 12));
			systemTimeField.setEditable(false);
			systemTimeField.setFont(new Font("Arial", Font.PLAIN, 12));
			systemTimeField.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					systemRadio.setSelected(true);
				}
			});
			webTimeField.setEditable(false);
			webTimeField.setFont(new Font("Arial", Font.PLAIN, 12));
			webTimeField.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					serverRadio.setSelected(true);
				}
			});

			manualTimeField.setEditable(true);
			manualTimeField.setFont(new Font("Arial", Font.PLAIN, 12));

			// The group makes the three sources mutually exclusive; the system time is chosen by
			// default.
			sourceGroup.add(systemRadio);
			sourceGroup.add(serverRadio);
			sourceGroup.add(manualRadio);
			systemRadio.setSelected(true);
			manualTimeField.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					manualRadio.setSelected(true);
				}
			});

			GridBagLayout layout = new GridBagLayout();
			displayPanel.setLayout(layout);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.anchor = GridBagConstraints.WEST;
			displayPanel.add(sartLabel, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			displayPanel.add(sartTimeField, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 2;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(7, 0, 0, 0);
			displayPanel.add(systemLabel, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 3;
			constraints.anchor = GridBagConstraints.EAST;
			displayPanel.add(systemRadio, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 3;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			displayPanel.add(systemTimeField, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 4;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(7, 0, 0, 0);
			displayPanel.add(webLabel, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 5;
			constraints.anchor = GridBagConstraints.EAST;
			displayPanel.add(serverRadio, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 5;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			displayPanel.add(webTimeField, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 6;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(7, 0, 0, 0);
			displayPanel.add(manualLabel, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 7;
			constraints.anchor = GridBagConstraints.EAST;
			displayPanel.add(manualRadio, constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 7;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.anchor = GridBagConstraints.WEST;
			displayPanel.add(manualTimeField, constraints);
			// The constraints object is reused: both buttons share cell (1,8) without fill, the
			// sync button anchored west and the ID button east, so they sit at opposite edges of
			// one cell.
			constraints.fill = GridBagConstraints.NONE;

			constraints.gridx = 1;
			constraints.gridy = 8;
			displayPanel.add(getSyncButton(), constraints);

			constraints.anchor = GridBagConstraints.EAST;
			constraints.gridx = 1;
			constraints.gridy = 8;
			displayPanel.add(getAuxButton(), constraints);
		}
		return displayPanel;
	}

	private JButton syncButton = null;
	private JButton idButton = null;

	/**
	 * Starts disabled until the timer sees a usable status; each click starts a new thread so the
	 * web fetch and the SART write stay off the event thread.
	 */
	private JButton getSyncButton() {
		if (syncButton == null) {
			syncButton = new JButton(messages.msg("SARTPanel.Button_Sync"));
			syncButton.setEnabled(false);
			syncButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					new Thread(SARTPanel.class.getName() + " sync SART clock") { 
						public void run() {
							SARTPanel.this.syncDateTime();
						}
					}.start();
				}
			});
		}
		return syncButton;
	}

	/**
	 * Starts disabled like the sync button; the dialog opens on the event thread.
	 */
	private JButton getAuxButton() {
		if (idButton == null) {
			idButton = new JButton(messages.msg("SARTPanel.Button_ID"));
			idButton.setEnabled(false);
			idButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					getIDDialog();
				}
			});
		}
		return idButton;
	}

	/**
	 * Writes the time from the selected source, always with the default zone. The server option
	 * fetches a fresh web time rather than using the extrapolated one; if that fetch fails,
	 * success stays false and the resync error appears.
	 */
	private void syncDateTime() {
		boolean success = false;
		Calendar cal = Calendar.getInstance();
		if (systemRadio.isSelected()) {
			success = sartFeature.setSARTDateTime(cal.getTime(), TimeZone.getDefault());
		} else if (serverRadio.isSelected()) {
			serverDateTime = getServerDateTime();
			if (serverDateTime != null) {
				cal.setTime(serverDateTime);
				success = sartFeature.setSARTDateTime(cal.getTime(), TimeZone.getDefault());
			}
		} else if (manualRadio.isSelected()) {
			try {
				success = sartFeature.setSARTDateTime(GetDateParser.parseDate(manualTimeField
						.getText()), TimeZone.getDefault());
			} catch (ParseException e) {
				
				String line1 = messages.msg("SARTPanel.Error_Invalid_DateTime");
				String line2 = messages.msg("SARTPanel.Info_Follow_Format")
				             + messages.msg("Global.DT_FORMAT");
				
				JOptionPane.showMessageDialog(
						null, 
						line1 + "\n" + line2,
						messages.msg("SARTPanel.Error_Title_Sync"), 
						JOptionPane.ERROR_MESSAGE);
				// The parse error already has its own dialog, so success is forced true to keep
				// the generic resync error from appearing on top.
				success = true;
			}
		}
		if (!success) {
			showSyncErrorDialog(
				messages.msg("SARTPanel.Error_Resync"));
		}
		// Cleared after every attempt, failed or not, so the next tick may warn again.
		syncWarningShown = false;
	}

	/**
	 * Reads the software ID and serial number from the feature; the button is enabled only while a
	 * feature is present.
	 */
	private void getIDDialog() {
		String line1 = messages.msg("SARTPanel.Label_ID_Software") + sartFeature.getSoftwareID();
		String line2 = messages.msg("SARTPanel.Label_ID_ECU") + sartFeature.getSerialNumber();
		JOptionPane.showMessageDialog(null, line1 + "\n" + line2, 
			messages.msg("SARTPanel.Title_Module_Info"), 
			JOptionPane.INFORMATION_MESSAGE);
	}


	private void showSyncErrorDialog(String message) {
		JOptionPane.showMessageDialog(null, message, 
			messages.msg("SARTPanel.Error_Title_Sync"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * A null engine clears the feature; the next one-second tick then disables both buttons.
	 */
	public void setEngine(SEngine e) {
		sartFeature = e == null ? null : e.getFeature(SART.class);
	}
	
}
