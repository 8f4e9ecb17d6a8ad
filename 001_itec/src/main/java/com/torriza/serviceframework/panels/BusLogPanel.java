/*
 * A Swing panel that records packets from a bus as text lines and shows them in a scrolling,
 * colour-coded viewer with filter, rate, search, save and pop-out controls. Packets reach it
 * through a BusThread on a cloned bus; each accepted packet is formatted and queued in a
 * synchronized list, and a 200 ms Swing timer drains that queue into the backing store (a
 * temporary file with an index file, or a cyclic memory buffer) and refreshes the viewer. The
 * count and smoothed period that the packet thread updates are shown by the same timer. BLPElement
 * saves and restores the filter and running state between sessions.
 */
package com.torriza.serviceframework.panels;

import com.torriza.consumer.ConsumerManager;
import com.torriza.serviceframework.BusConsumer;
import com.torriza.serviceframework.SFConsumerManager;
import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.serviceframework.sessions.SFPanel;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.swing.FileViewer;

import itec.randomaccess.CachedRandomAccess;
import itec.randomaccess.CyclicBufferRandomAccess;
import itec.randomaccess.FileRandomAccess;
import itec.randomaccess.PosIndependentRandomAccess;
import itec.randomaccess.RandomAccess;
import itec.util.Files;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.J1939Protocol;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketTyper;
import itec.util.adapter.Protocol;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 *         This is the J-Bus Log Panel which is a JFileViewer for control
 *         messages, data messages, and application messages. It also includes a
 *         controlling toolbar.
 */
public class BusLogPanel extends JPanel implements SessionConsumer,
    BusConsumer, Element.Provider<BusLogPanel> {

	/**
	 * Snapshot of the panel's filter index, filter text and running flag, taken from a live panel
	 * by the one-argument constructor and applied back to a panel by layout.
	 */
	public static class BLPElement extends SFPanel<BusLogPanel> {

		private String filterText;
		/**
		 * Stays -1 in an element built with the no-argument constructor, which makes layout leave
		 * the combo box selection alone.
		 */
		private int index = -1;
		private boolean running = false;

		public BLPElement() {
		}

		public BLPElement(final BusLogPanel p) {
			super(p);
			index = p.getFilterStateComboBox().getSelectedIndex();
			filterText = p.getFilterTextField().getText();
			running = p.getRunning();
		}

		public String getFilterText() {
			return filterText;
		}

		public int getIndex() {
			return index;
		}

		public boolean isRunning() {
			return running;
		}

		@Override
		public void layout(final BusLogPanel p) {
			super.layout(p);
			p.getFilterTextField().setText(filterText);
			if (index >= 0) {
				p.getFilterStateComboBox().setSelectedIndex(index);
			}
			// setSelected on a toggle button does not fire its action listener, so the bus thread
			// has to be started or stopped here directly before the button is synced.
			p.setRunning(isRunning());
			p.getRunningCheckBox().setSelected(isRunning());
		}

		public void setFilterText(final String filterText) {
			this.filterText = filterText;
		}

		public void setIndex(final int index) {
			this.index = index;
		}

		public void setRunning(final boolean running) {
			this.running = running;
		}
	}

	/**
	 * Simple enumerator for a basic 3 way PASS, BLOCK, NONE filter.
	 */
	private enum FilterState {
		/**
		 * Allow the matched packet to be logged.
		 */
		Pass,
		/**
		 * Prevent the matched packet from being logged.
		 */
		Block,
		/**
		 * Don't filter any packets.
		 */
		None
	}

	private static final String LINE_SEPARATOR = System
	    .getProperty("line.separator");

	private final static Logger logger = Logger.getLogger(BusLogPanel.class);

	private static final long serialVersionUID = 1L;

	private JScrollPane logScrollPane = null;

	private FileViewer logFileViewer = null;

	private Bus bus = null;

	private JPanel topPanel = null;

	private JToggleButton hexCheckBox = null;

	private JButton clearButton = null;

	private JButton saveButton = null;
	
	private JButton searchButton = null;

	private JToggleButton runningCheckBox = null;

	private long start = System.currentTimeMillis();

	private JToggleButton popOutToggleButton = null;

	private JPanel mainPanel = null;

	private transient RandomAccess dataRA;

	private transient FileRandomAccess fileRandomAccess;

	private transient RandomAccess indexRA;

	/**
	 * Lines waiting to be written to dataRA; the bus thread adds to it and the flush timer drains
	 * it while holding the list's own lock.
	 */
	private List<String> append = Collections
	    .synchronizedList(new ArrayList<String>());

	private JLabel filterLabel = null;

	private JTextField filterTextField = null;

	private JComboBox filterStateComboBox = null;

	private JPanel buttonPanel = null;

	private JPanel filterRatePanel = null;

	private transient BusThread thread;
	private transient Timer retryTimer;

	/**
	 * Last processed packet, used to calculate delta time between packets for
	 * the message rate.
	 */
	private Packet lastPacket;
	/**
	 * Packets seen since the last clear, counted before filtering, so blocked packets are
	 * included.
	 */
	private long count;

	/**
	 * Smoothed time between packets, seeded at 1 and shown as 1000 / period msgs/s; for a period
	 * of 20 the label reads 50.00 msgs/s.
	 */
	private double period = 1;

	private static int RATE_WEIGHT = 100;

	private String filterStr;

	private Pattern pattern;

	private JToggleButton scrollingCheckBox = null;

	private JLabel rateLabel = null;

	private JLabel countLabel = null;

	private Action saveAction;

	/**
	 * Viewer row numbers matched by the last Find, rebuilt on each search.
	 */
	private List<Integer> matchedIndices;

	private boolean useVectorFormat = false;

	private static final	String DATE_FMT = "EEE HH:mm:ss a yyyy";

	/**
	 * This is the default constructor
	 */
	public BusLogPanel() {
		this(-1);
	}

	/**
	 * Creates the panel; a negative memoryBuffer logs to a temporary file,
	 * otherwise packets are kept in a cyclic memory buffer of that size.
	 */
	public BusLogPanel(final int memoryBuffer) {
		// A negative size selects the file store, where both a data file and a ".index" file are
		// created; otherwise the cyclic buffer is used and no index store exists.
		if (memoryBuffer < 0) {
			try {
				final File f = File.createTempFile("packet-", ".log");
				f.deleteOnExit();
				this.setFileRandomAccess(f);
			} catch (final IOException e) {
				logger.log(Level.ERROR,
				    "Failed to open file for packet logging.", e);
			}
		} else {
			this.setBufferRandomAccess(memoryBuffer);
		}
		this.initialize();
		// Flush timer: writing in batches on the Swing thread keeps file writes and repaints off
		// the bus thread.
		new Timer(200, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (!append.isEmpty()) {
					try {
						final OutputStream outputStream = dataRA.outputStream();
						// Holding the list's lock blocks the bus thread's add calls until the loop
						// and clear finish, so no line is lost or written twice.
						synchronized (append) {
							for (final String s : append) {
								outputStream.write(s.getBytes());
							}
							append.clear();
							outputStream.close();
						}
					} catch (final IOException ioe) {
						logger.warn("Failed to append packets", ioe);
					}
					// Data is still written while the panel is hidden, but repainting and
					// auto-scroll happen only when it is on screen.
					if (BusLogPanel.this.isShowing()) {
						final FileViewer fileViewer = getFileViewer();
						fileViewer.invalidate();
						fileViewer.repaint();
						if (getScrollingCheckBox().isSelected()) {
							// Deferred so the viewer has re-measured its height before scrolling
							// to the last row.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									final FileViewer fileViewer = getFileViewer();
									fileViewer.scrollRectToVisible(new Rectangle(0,
									    fileViewer.getHeight(), 1, 1));
								}
							});
						}
					}
				}
				// The labels are refreshed on every tick even when no line was queued.
				rateLabel.setText(String.format("%4.2f msgs/s", 1000. / period));
				countLabel.setText(count + " msgs");
			}
		}).start();
		SFConsumerManager.getInstance().registerAsConsumer(this);
	}

	/**
	 * Recompiles only when the text differs from the last text seen, so a steady filter compiles
	 * once. An invalid expression turns the field yellow and leaves the pattern null until the
	 * text changes again.
	 */
	private Pattern calcPattern(final String filterStr) {
		if (filterStr != null && !filterStr.equals(this.filterStr)) {
			try {
				pattern = Pattern.compile(filterStr);
				getFilterTextField().setBackground(SystemColor.text);
			} catch (final PatternSyntaxException e) {
				pattern = null;
				getFilterTextField().setBackground(SystemColor.YELLOW);
			}
			this.filterStr = filterStr;
		}
		return pattern;
	}

	/**
	 * Empties the store and the pending queue under the viewer's lock, then queues a fresh header
	 * in vector format and restarts the elapsed-time base, count and rate.
	 */
	public void clear() {
		try {
			synchronized (getFileViewer()) {
				dataRA.setPosition(0);
				dataRA.truncate();
				append.clear();
				final FileViewer fileViewer = getFileViewer();
				fileViewer.reset();
				fileViewer.invalidate();
				fileViewer.repaint();
				logheader();
			}
		} catch (final Exception e) {
			logger.log(Level.ERROR, "Failed to truncate file for packet logging.",
			    e);
		}
		this.start = System.currentTimeMillis();
		count = 0;
		period = 1;
	}

	/**
	 * @return The {@link Bus} which is logged by this frame.
	 */
	public Bus getBus() {
		return bus;
	}

	/**
	 * This method initializes buttonPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (this.buttonPanel == null) {
			this.buttonPanel = new JPanel();
			// The recursive getter call returns the field set on the line above.
			buttonPanel.setLayout(new BoxLayout(getButtonPanel(), BoxLayout.X_AXIS));
			buttonPanel.add(getRunningCheckBox(), null);
			buttonPanel.add(getScrollingCheckBox(), null);
			buttonPanel.add(getHexCheckBox(), null);
			buttonPanel.add(getPopOutToggleButton(), null);
			buttonPanel.add(getClearButton(), null);
			buttonPanel.add(getSaveButton(), null);
			buttonPanel.add(getSearchButton(), null);
		}
		return this.buttonPanel;
	}

	/**
	 * This method initializes clearButton
	 * @return javax.swing.JButton
	 */
	private JButton getClearButton() {
		if (this.clearButton == null) {
			this.clearButton = new JButton();
			clearButton.setText("Clear Log");
			clearButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					BusLogPanel.this.clear();
				}
			});
		}
		return this.clearButton;
	}

	@Override
	public Element<BusLogPanel> getElement() {
		return new BLPElement(this);
	}

	/**
	 * Flushes the cached layer first so the returned file holds everything written so far; in
	 * memory-buffer mode the result is null.
	 */
	public FileRandomAccess getFileRandomAccess() throws IOException {
		dataRA.flush();
		return fileRandomAccess;
	}

	private FileViewer getFileViewer() {
		if (logFileViewer == null) {
			try {
				logFileViewer = new FileViewer() {
					private static final long serialVersionUID = -1112334293858624432L;

					@Override
					protected Color background(final int row, final String str) {
						if (isRowSelected(row)) {
							return SystemColor.textHighlight;
						}
						int c;
						final int splitPos = str.indexOf(' ');
						final String prefix = splitPos > 0 ? str.substring(0, splitPos)
						    .trim() : "";
						switch (PacketTyper.getPacketType(prefix).getPacketClass()) {
						case DATA:
							c = 0x0000FF;
							break;
						case APPLICATION:
							c = 0x00FF00;
							break;
						case CONTROL:
							c = 0xFFFF00;
							break;
						case REQUEST:
							c = 0xFF00FF;
							break;
						case ERROR:
							c = 0xFF0000;
							break;
						case PINGPONG:
							c = 0x00FFFF;
							break;
						default:
							c = 0xCCCCCC;
							break;
						}
						return getColor(row, c);
					}

					private Color getColor(final int row, final int c) {
						// Color.getColor reads a system property named by the decimal colour value
						// and falls back to the blended int. The base is ORed with light grey to
						// make a pastel and alternate rows get a lighter grey: DATA 0x0000FF gives
						// 0xCCCCFF on even rows and 0xDDDDFF on odd rows.
						return Color.getColor(String.valueOf(c), c
						    | (row % 2 == 0 ? 0xCCCCCC : 0xDDDDDD));
					}

					@Override
					protected Graphics style(Graphics g, final int row,
					    final String str) {
						if (isRowSelected(row)) {
							// The copy keeps the colour change from leaking into the caller's
							// Graphics.
							g = g.create();
							g.setColor(SystemColor.window);
						}
						return g;
					}
				};
				logFileViewer.setRandomAccess(new PosIndependentRandomAccess(dataRA),
				    indexRA);
			} catch (final IOException e) {
				logger.log(Level.ERROR,
				    "Failed to allocate FileViewer for packet logging.", e);
			}
		}
		return logFileViewer;
	}

	/**
	 * This method initializes filterRatePanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getFilterRatePanel() {
		if (filterRatePanel == null) {
			final GridBagConstraints rateConstraints = new GridBagConstraints();
			rateConstraints.anchor = GridBagConstraints.EAST;
			final GridBagConstraints countConstraints = new GridBagConstraints();
			countConstraints.fill = GridBagConstraints.VERTICAL;
			countConstraints.anchor = GridBagConstraints.WEST;
			countConstraints.weightx = 1;
			countLabel = new JLabel();
			countLabel.setText("COUNT");
			countLabel.setBorder(BorderFactory.createTitledBorder("Count"));
			final GridBagConstraints rateLabelConstraints = new GridBagConstraints();
			rateLabelConstraints.fill = GridBagConstraints.VERTICAL;
			rateLabelConstraints.anchor = GridBagConstraints.WEST;
			rateLabelConstraints.weightx = 1;
			rateLabel = new JLabel();
			rateLabel.setText("RATE");
			rateLabel.setBorder(BorderFactory.createTitledBorder("Rate"));
			filterRatePanel = new JPanel();
			filterRatePanel.setLayout(new GridBagLayout());
			// filterLabel is created in getTopPanel, which must run before this method.
			filterRatePanel.add(filterLabel, null);
			filterRatePanel.add(getFilterTextField(), null);
			filterRatePanel.add(getFilterStateComboBox(), null);
			filterRatePanel.add(rateLabel, rateConstraints);
			filterRatePanel.add(countLabel, new GridBagConstraints());
		}
		return filterRatePanel;
	}

	private JComboBox getFilterStateComboBox() {
		if (filterStateComboBox == null) {
			filterStateComboBox = new JComboBox(FilterState.values());
			filterStateComboBox.setSelectedItem(FilterState.None);
		}
		return filterStateComboBox;
	}

	private JTextField getFilterTextField() {
		if (this.filterTextField == null) {
			this.filterTextField = new JTextField();
			filterTextField.setColumns(18);
			filterTextField.addKeyListener(new KeyListener() {
				// Keeps the filter text upper case, so the regex is always written in upper case;
				// the caret is saved and restored because setText moves it.
				private void check() {
					final String text = filterTextField.getText();
					final String upper = text.toUpperCase();
					if (!text.equals(upper)) {
						// We convert the string to upper but need to preserve the
						// cursor
						// position.
						final int c = getFilterTextField().getCaretPosition();
						getFilterTextField().setText(upper);
						getFilterTextField().setCaretPosition(c);
					}
				}

				@Override
				public void keyPressed(final KeyEvent e) {
					check();
				}

				@Override
				public void keyReleased(final KeyEvent e) {
					check();
				}

				@Override
				public void keyTyped(final KeyEvent e) {
					check();
				}
			});
		}
		return this.filterTextField;
	}

	/**
	 * This method initializes hexCheckBox
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getHexCheckBox() {
		if (this.hexCheckBox == null) {
			this.hexCheckBox = new JToggleButton();
			hexCheckBox.setText("Hex");
			hexCheckBox.setSelected(true);
		}
		return this.hexCheckBox;
	}

	/**
	 * This method initializes logScrollPane
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getLogScrollPane() {
		if (this.logScrollPane == null) {
			this.logScrollPane = new JScrollPane();
			logScrollPane.setViewportView(getFileViewer());
			logScrollPane.getVerticalScrollBar().setUnitIncrement(40);
			logScrollPane.getViewport().setBackground(SystemColor.window);
		}
		return this.logScrollPane;
	}

	/**
	 * This method initializes mainPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getTopPanel(), BorderLayout.NORTH);
			mainPanel.add(getLogScrollPane(), BorderLayout.CENTER);
		}
		return mainPanel;
	}

	private List<Integer> getMatchedIndices() {
		return matchedIndices;
	}

	/**
	 * This method initializes popOutToggleButton
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getPopOutToggleButton() {
		if (this.popOutToggleButton == null) {
			this.popOutToggleButton = new JToggleButton();
			popOutToggleButton.setText("Pop Out");
			popOutToggleButton.setName("popoutDialog");
			popOutToggleButton.addActionListener(new ActionListener() {
				JFrame f;

				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					// Showing the frame moves the shared main panel into it, since a Swing
					// component can have only one parent. Unselecting hides the frame and adds the
					// panel back here.
					if (popOutToggleButton.isSelected()) {
						f = new JFrame("Bus Log");
						f.addWindowListener(new WindowAdapter() {
							@Override
							public void windowClosing(WindowEvent e) {
								// Closing the window clicks the toggle, which re-enters this
								// listener in the unselected state and puts the panel back.
								popOutToggleButton.doClick();
							}
						});
						f.setContentPane(getMainPanel());
						f.setBounds(getRootPane().getBounds());
						f.setVisible(true);
					} else {
						f.setVisible(false);
						add(getMainPanel(), BorderLayout.CENTER);
					}
					BusLogPanel.this.invalidate();
					BusLogPanel.this.repaint();
				}
			});
		}
		return this.popOutToggleButton;
	}

	public boolean getRunning() {
		return getRunningCheckBox().isSelected();
	}

	/**
	 * This method initializes runningCheckBox
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getRunningCheckBox() {
		if (this.runningCheckBox == null) {
			this.runningCheckBox = new JToggleButton();
			runningCheckBox.setText("Running");
			runningCheckBox.setSelected(false);
			runningCheckBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					BusLogPanel.this.setRunning(runningCheckBox.isSelected());
				}
			});
		}
		return this.runningCheckBox;
	}

	private JButton getSaveButton() {
		if (saveButton == null)
			saveButton = new JButton(getSaveSessionAction());

		return saveButton;
	}

	/**
	 * This method is for overriding in sub classes.
	 * @return The save session action.
	 */
	protected Action getSaveSessionAction() {
		if (saveAction == null)
			saveAction = new AbstractAction("Save...") {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final JFileChooser jFileChooser = new JFileChooser();
					// Copies the store from position 0 into the chosen file, adding ".asc" in
					// vector format. Lines still waiting for the next timer tick are not included.
					if (jFileChooser.showSaveDialog(BusLogPanel.this) == JFileChooser.APPROVE_OPTION) {
						try {
							dataRA.setPosition(0);
							final OutputStream out = new FileOutputStream(
							    jFileChooser.getSelectedFile()
							        + (useVectorFormat ? ".asc" : ""));
							Files.copy(dataRA.inputStream(), out);
							out.close();
						} catch (final Exception e1) {
							logger.error("Failed to save session.", e1);
						}
					}
				}
			};
		return saveAction;
	}

	/**
	 * This method initializes scrollingCheckBox
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getScrollingCheckBox() {
		if (this.scrollingCheckBox == null) {
			this.scrollingCheckBox = new JToggleButton();
			scrollingCheckBox.setText("Scroll");
			scrollingCheckBox.setSelected(true);
		}
		return this.scrollingCheckBox;
	}

	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new JButton("Find...");
			searchButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final String target = LogFindDialog.showFindDialog().trim();
					if ("".equals(target))
						return;
					setMatchedLines(target, LogFindDialog.isRegex());
					if (getMatchedIndices().size() > 0) {
						getFileViewer().selectRow(getMatchedIndices().get(0));
						getFileViewer().scrollToRow(getMatchedIndices().get(0));
						final ActionListener nextAction = new ActionListener() {
							int currentMatch = 0;

							@Override
							public void actionPerformed(final ActionEvent e) {
								// Cycles through the matches; with 3 matches, Next moves 0, 1, 2,
								// then back to 0.
								++currentMatch;
								currentMatch %= getMatchedIndices().size();
								final int nextIndex = getMatchedIndices().get(currentMatch);
								getFileViewer().selectRow(nextIndex);
								getFileViewer().scrollToRow(nextIndex);
							}
						};
						LogNextDialog.showNextDialog(nextAction);
					} else
						JOptionPane.showMessageDialog(BusLogPanel.this,
						    "Unable To find any matches...");
				}
			});
		}
		return searchButton;
	}

	private String getShortString(final Packet p) {
		// In vector format only J1939 packets are converted; any other protocol keeps this
		// placeholder text.
		String shortString = "Error: Vector format is not implemented for this protocol";
			if (useVectorFormat) {
					if(p.getProtocol() == Protocol.J1939) {
						shortString = J1939Protocol.PROTOCOL.toVectorShortString(p,
					    true, isHex());
					}
			} else {
			shortString = p.toShortString(true, isHex());
		}
		return shortString;
	}

	/**
	 * This method initializes topPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopPanel() {
		if (this.topPanel == null) {
			filterLabel = new JLabel();
			filterLabel.setText("Filter");
			topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(getTopPanel(), BoxLayout.Y_AXIS));
			topPanel.add(getButtonPanel(), null);
			topPanel.add(getFilterRatePanel(), null);
		}
		return topPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(424, 260);
		this.setLayout(new BorderLayout());
		this.add(getMainPanel(), BorderLayout.CENTER);
	}

	/** Whether packet data is shown in hex. */
	public boolean isHex() {
		return getHexCheckBox().isSelected();
	}

	/**
	 * Queues the four header lines through the same append list, so they reach the store on the
	 * next timer tick ahead of packet lines queued later.
	 */
	private void logheader() throws IOException {
		if (useVectorFormat) {
   		Calendar cal = Calendar.getInstance();
    		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FMT);
    	    String formattedDate = sdf.format(cal.getTime());
    		append.add("date " + formattedDate + LINE_SEPARATOR);
    		append.add("base hex  timestamps absoulte" + LINE_SEPARATOR);
    		append.add("internal events logged" + LINE_SEPARATOR);
    		append.add("Begin Triggerblock " + formattedDate + LINE_SEPARATOR);
		}
	}
	
	/**
	 * Joins tokens with no separator, so ["1500","AB","CD"] becomes "1500ABCD".
	 */
	private String pack(List<String> tokens) {
		String result = "";
		for (String token : tokens) {
			result += token;
		}
		return result;
	}

	private void setBufferRandomAccess(final int memoryBuffer) {
		// The viewer is given no index store in this mode.
		dataRA = new CyclicBufferRandomAccess(memoryBuffer);
		try {
			getFileViewer().setRandomAccess(new PosIndependentRandomAccess(dataRA),
			    null);
		} catch (final IOException e) {
			logger.fatal("Failed to resize buffer.", e);
		}
		indexRA = null;
		fileRandomAccess = null;
	}

	/**
	 * Assigns a new {@link Bus} to log.
	 * @param bus
	 */
	@Override
	public void setBus(final Bus bus) {
		this.bus = bus;
		// Only the clones made by start run; the assigned bus itself is kept stopped.
		if (bus != null) bus.setRunning(false);
	}

	public void setFileRandomAccess(File f) throws IOException {
		fileRandomAccess = new FileRandomAccess(f);
		// Data and index files use the same cache settings. Replacing the store here does not
		// reattach an existing viewer.
		dataRA = new CachedRandomAccess(fileRandomAccess, 32, 1024 * 4);
		f = new File(f.getAbsolutePath() + ".index");
		f.deleteOnExit();
		indexRA = new CachedRandomAccess(new FileRandomAccess(f), 32, 1024 * 4);
	}

	/* This method finds a list of lines that have a token we are searching for. */
	private void setMatchedLines(final String searchTerm, final boolean regex) {
		// Each line is tokenized, its first token (the packet type column) is dropped, and the
		// rest is joined and stripped of one leading 'x' before matching. For example, "CONTROL \t
		// 1500 \t AB, CD" is matched as "1500ABCD", so the elapsed-time column is searched along
		// with the data.
		matchedIndices = new ArrayList<Integer>();
		Pattern pattern = null;
		if (regex)
			pattern = Pattern.compile(searchTerm);

		String line = null;
		final int lineCount = getFileViewer().getLineCount();
		for (int i = 0; i < lineCount; i++) {
			line = getFileViewer().getLine(i);
			if (line != null) {
				List<String> tokens = tokenize(line);
				if (tokens.size() == 0)
					continue;
				tokens.remove(0);

				line = pack(tokens);
				if (line.charAt(0) == 'x')
					line = line.substring(1);

				if (regex) {
					if (pattern.matcher(line).find())
						matchedIndices.add(i);
				}
				else {
					if (line.contains(searchTerm))
						matchedIndices.add(i);
				}
			}
		}
	}

	/**
	 * Clicks rather than setting the selection so the pop-out listener actually moves the panel.
	 */
	public void setPopout(final boolean p) {
		if (getPopOutToggleButton().isSelected() != p)
			getPopOutToggleButton().doClick();
	}

	public void setRunning(final boolean r) {
		if (r)
			start();
		else
			stop();
	}

	@Override
	public void setSession(final SFSession s) {
		// Only a null session is handled: logging stops and the panel is removed from consumer
		// registration.
		if (s == null) {
			stop();
			ConsumerManager.getInstance().unregisterAsConsumer(this);
		}
	}

	public void setUseVectorFormat(final boolean v) {
		useVectorFormat = v;
		try {
			// The header is queued only when v is true; turning the format off queues nothing.
			logheader();
		} catch (IOException e) {
			logger.warn("Failed to log header.", e);
		}
	}

	private void start() {
		// Without a bus, this retries once a second until one is set through setBus(). A retry
		// still pending is replaced, and stop() cancels it.
		if (getBus() == null) {
			if (retryTimer != null)
				retryTimer.stop();
			retryTimer = new Timer(1000, new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					BusLogPanel.this.start();
				}
			});
			retryTimer.setRepeats(false);
			retryTimer.start();
			return;
		}
		// Clone the bus for the dispatch thread.
		final Bus clone = getBus().clone();
		// The clone is the one set running and read by the thread; the stored bus keeps its
		// stopped state.
		clone.setRunning(true);
		thread = new BusThread(BusLogPanel.class.getName(), clone) {
			@Override
			public void process(final Packet p) {
				// Runs on the bus thread for each packet. It updates count and rate first, then
				// filters, then formats.
				count++;
				final double deltaT = p.getSystemTime()
				    - (lastPacket == null ? 0 : lastPacket.getSystemTime());
				// Weighted average over about 100 packets: with period 1 and a gap of 10 the new
				// period is (1·99 + 10) / 100 = 1.09.
				period = (period * (RATE_WEIGHT - 1) + deltaT) / RATE_WEIGHT;
				lastPacket = p;
				final FilterState state = (FilterState) getFilterStateComboBox()
				    .getSelectedItem();
				String shortString = getShortString(p);
				String prefix;
				if (state != FilterState.None) {
					// Filtering sees only the hex digits of the formatted packet, so separators
					// and punctuation cannot affect a match.
					final String packetStr = shortString.replaceAll("[^a-fA-F0-9]", "");
					final Pattern pattern = calcPattern(getFilterTextField().getText());
					final boolean block = FilterState.Block == state;
					// Pass drops packets the pattern does not find; Block drops packets it does
					// find. A null pattern from an invalid filter drops every packet in either
					// mode.
					if (pattern == null || pattern.matcher(packetStr).find() == block) {
						// Block === Find
						return;
					}
				}
				if (useVectorFormat) {
					// Vector Format
					if(p.getProtocol() == Protocol.J1939) {
						// Vector lines carry seconds since start to six decimals, e.g. 1234 ms
						// becomes "1.234000" right-aligned in 11 columns; packets of other
						// protocols are counted but not logged.
						append.add(String.format("% 11.6f %s%s",
						    (System.currentTimeMillis() - start) / 1000., shortString, LINE_SEPARATOR));
					}
				} else {
					prefix = PacketTyper.getPacketType(p).toString();
					// Default lines are a left-aligned type column 13 wide, a tab, elapsed
					// milliseconds right-aligned in 10 columns, another tab, then the packet text.
					append.add(String.format("%-13s \t%10d \t%s%s", prefix,
					    System.currentTimeMillis() - start, shortString, LINE_SEPARATOR));
				}
			}
		};
		thread.start();
	}

	/**
	 * Cancels a pending retry as well as the running thread, so a stop before a bus is set
	 * prevents a later start.
	 */
	private void stop() {
		if (retryTimer != null) {
			retryTimer.stop();
		}
		if (thread != null) {
			thread.end();
		}
	}

	private List<String> tokenize(String shortString) {
		// Removes commas and tabs, splits on single spaces and drops the empty tokens that runs of
		// spaces leave, so "AB,  CD" becomes ["AB","CD"].
		shortString = shortString.replaceAll(",", "");
		shortString = shortString.replaceAll("\t", "");
		String [] tokenArray = shortString.split(" ");
		List<String> tokens = new ArrayList<String>(Arrays.asList(tokenArray));

		List<String> spaces = new ArrayList<String>();
		for (int i = 0; i < tokens.size(); i++) {
			final String token = tokens.get(i);
			if (token.equals(" ") || token.equals(""))
				spaces.add(token);
		}

		tokens.removeAll(spaces);
		return tokens;
	}
}
