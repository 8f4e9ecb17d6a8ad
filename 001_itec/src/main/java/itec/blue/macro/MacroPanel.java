/*
 * Runs a JavaScript macro on a background thread through the shared Macros singleton, and shows
 * the macro's log, status text and progress in this panel. MacroPanelElement holds the macro text,
 * the title and the button labels: getElement builds one from the current widgets, and layout
 * copies one back into a panel. Before each run, registerFunctions binds script functions to this
 * panel's widgets, and those functions post their widget changes with invokeLater because the
 * script runs off the event dispatch thread. setEngine gates the run action and re-initializes
 * Macros, and the cancel action breaks the running macro and stops engine tests.
 */
package itec.blue.macro;

import com.google.common.util.concurrent.Uninterruptibles;
import com.torriza.serviceframework.ServiceFramework;
import com.torriza.serviceframework.sessions.Element;
import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.util.LSString;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.blue.Blue;
import itec.blue.BlueConsumerManager;
import itec.blue.SEngineConsumer;
import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.swing.PopupListener;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.macros.Macros;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.apache.log4j.Logger;
import org.fife.ui.autocomplete.ParameterizedCompletion;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.Wrapper;

public class MacroPanel extends JPanel implements Element.Provider<MacroPanel>, SEngineConsumer {

	private static final Logger logger = Logger.getLogger(MacroPanel.class);
	
	/**
	 * Snapshot of a panel's state: allocate creates a blank panel and layout fills it in.
	 */
	public static class MacroPanelElement implements Element<MacroPanel> {
		
		private String macro;
		private LSString title;

		/**
		 * Default labels, used when setStartButton or setStopButton are never called.
		 */
		private LSString startButton = new LSString("Start");
		
		public LSString getStartButton() {
			return startButton;
		}

		public void setStartButton(LSString startButton) {
			this.startButton = startButton;
		}

		public LSString getStopButton() {
			return stopButton;
		}

		public void setStopButton(LSString stopButton) {
			this.stopButton = stopButton;
		}

		private LSString stopButton = new LSString("Stop");
		
		@Override
		public MacroPanel allocate() {
			return new MacroPanel();
		}
		
		public String getMacro() {
			return macro;
		}
		
		public LSString getTitle() {
			return title;
		}

		/**
		 * setTitle must have been called first, because title has no default and its value is read
		 * here. The panel receives this element's own LSString objects, so a later getElement on
		 * that panel writes the current texts into these same objects.
		 */
		@Override
		public void layout(final MacroPanel panel) {
			panel.macro = macro;
			panel.title = title;
			panel.titleLabel.setText(title.getValue());
			
			panel.startButton = startButton;
			panel.runAction.putValue(AbstractAction.NAME, startButton.getValue());
			
			panel.stopButton = stopButton;
			panel.cancelAction.putValue(AbstractAction.NAME, stopButton.getValue());
		}

		public void setMacro(String macro) {
			this.macro = macro;
		}
		
		public void setTitle(LSString title) {
			this.title = title;
		}
	}

	/**
	 * Reused by getElement, which overwrites their values on each call instead of creating new
	 * objects.
	 */
	public LSString stopButton = new LSString();
	public LSString startButton = new LSString();
	public LSString title = new LSString();
	
	/**
	 * Unwraps Rhino-wrapped Java objects so that their own toString is used, and returns null for
	 * null.
	 */
	private static String asString(Object o) {
		if (o instanceof Wrapper) {
			o = ((Wrapper)o).unwrap();
		}
		return (o==null)?null:o.toString();
	}

	private final JTextPane logPane = new JTextPane();
	private final JProgressBar progressBar;
	private final JLabel titleLabel;
	/**
	 * Thread of the latest run; setEngine checks isAlive so that the run action is not re-enabled
	 * while a macro is still executing.
	 */
	private Thread macroThread;
	private final Action runAction;
	private final Action cancelAction;
	
	/**
	 * Script source, set by layout or by the Edit dialog; each run reads it when evaluation
	 * starts.
	 */
	private String macro;
	
	public MacroPanel() {
		logPane.setContentType("text/html");
		logPane.setEditable(false);
		this.progressBar = new JProgressBar();
		this.titleLabel = new JLabel("title",JLabel.CENTER);
		// Fires on the event dispatch thread: it resets the log and the action states, then hands
		// evaluation to a new thread so the UI stays responsive.
		runAction = new AbstractAction("Run") {
			public void actionPerformed(ActionEvent e) {
				registerFunctions();
				logPane.setText("");
				runAction.setEnabled(false);
				cancelAction.setEnabled(true);
				progressBar.setString(titleLabel.getText()+" started");
				macroThread = new Thread(MacroPanel.class.getName()) {
					public void run() {
						// Application controls stay disabled until the finally block re-enables
						// them.
						Blue.getInstance().setControlsEnabled(false);
						Collection<SGlobal> acc = new HashSet<>();
						String status = "";
						try {
							// Blocks this thread until the script ends, is broken, or throws.
							getMacros().evaluate(titleLabel.getText(), macro, acc);
							status = " Completed";
						} catch (Macros.BreakMacrosException ex) {
							status = " Canceled";
						} catch (EcmaError ex) {
							status = " Failed to execute: " + ex.getMessage();
							logger.warn("Failed to execute macro", ex);
							// Script errors also get a dialog showing the script line number.
							SafeOptionPane.showMessageDialog(MacroPanel.this, "<html><strong>Error on line " + ex.lineNumber() + "</strong><p>" + ex.getMessage() + "</p></html>", "ECMA Error", JOptionPane.ERROR_MESSAGE, null);
						} catch (Throwable ex) {
							status = " Failed to execute: " + ex.getMessage();
							logger.warn("Failed to execute macro", ex);
						} finally {
							// The text is built here so the EDT task only captures a final string;
							// for example, a title of "Calibrate" plus " Completed" gives
							// "Calibrate Completed".
							final String message = titleLabel.getText()+status;
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									Blue.getInstance().setControlsEnabled(true);

									progressBar.setIndeterminate(false);
									progressBar.setValue(0);
									progressBar.setString(message);

									cancelAction.setEnabled(false);
									// Run is re-enabled only if an engine is still set when the
									// macro ends.
									runAction.setEnabled(engine!=null);
								}
							});
						}
					}
				};
				macroThread.start();
			}
		};
		// Breaks the macro first and then, if an engine is set, stops its tests.
		cancelAction = new AbstractAction("Cancel") {
			public void actionPerformed(ActionEvent e) {
				getMacros().breakMacros();
				if (engine!=null) {
					// Stop the test.
					engine.stopTests(false);
				}
			}
		};
		BlueConsumerManager.registerBlueConsumer(this);
		initialize();
	}
	
	/**
	 * Builds a fresh element but shares this panel's LSString fields, so elements from repeated
	 * calls all see the latest values.
	 */
	@Override
	public Element<MacroPanel> getElement() {
		MacroPanelElement e = new MacroPanelElement();
		e.setMacro(macro);
		title.setValue(titleLabel.getText());
		e.setTitle(title);
		
		// The cast holds because this class only ever stores String names on its actions.
		startButton.setValue((String) runAction.getValue(AbstractAction.NAME));
		e.setStartButton(startButton);
		
		stopButton.setValue((String) cancelAction.getValue(AbstractAction.NAME));
		e.setStopButton(stopButton);
		
		return e;
	}

	public String getMacro() {
		return macro;
	}

	private void initialize() {
		registerFunctions();
		initializeSessionAndLayout();
	}

	/**
	 * Binds the script functions to this panel's widgets. Called again before each run, since the
	 * shared Macros instance keeps only the most recently registered functions.
	 */
	private void registerFunctions() {
		// Takes one argument and shows it as the progress bar text.
		getMacros().putFunction(
			"status",
			new BaseFunction() {
				public Object call(org.mozilla.javascript.Context cx,
						org.mozilla.javascript.Scriptable scope,
						org.mozilla.javascript.Scriptable thisObj, Object[] args) {
					Macros.assertArguments("status", args, "progress bar message");
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							progressBar.setString(asString(args[0]));
						}
					});
					return null;
				}
			},
			"void", 
			new ParameterizedCompletion.Parameter("string", "message")
		);
		
		getMacros().putFunction(
			"progress",
			new BaseFunction() {
				public Object call(org.mozilla.javascript.Context cx,
						org.mozilla.javascript.Scriptable scope,
						org.mozilla.javascript.Scriptable thisObj, Object[] args) {
					Macros.assertArguments("progress", args, "progress bar progress");
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Numbers arrive as script values, so they are parsed as doubles and
							// truncated, for example 42.7 becomes 42. A negative value, such as
							// -1, switches to indeterminate mode and leaves the stored value
							// unchanged.
							final int value = (int) Double.parseDouble(asString(args[0]));
							final boolean indeterminate = value < 0;
							// The mode is changed only when it differs, so repeated calls in the
							// same mode do not reset it.
							if (indeterminate != progressBar.isIndeterminate()) {
								progressBar.setIndeterminate(indeterminate);
							}
							if (!indeterminate) {
								progressBar.setValue(value);
							}
						}
					});
					return null;
				}
			},
			"void", 
			new ParameterizedCompletion.Parameter("number", "progress")
		);
		
		getMacros().putFunction(
			"range",
			new BaseFunction() {
				public Object call(org.mozilla.javascript.Context cx,
						org.mozilla.javascript.Scriptable scope,
						org.mozilla.javascript.Scriptable thisObj, Object[] args) {
					// Both bounds are required; after range(0, 200), progress(100) shows the bar
					// half full.
					Macros.assertArguments("range", args, "min of range", "max of range");
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							progressBar.setMinimum((int) Double.parseDouble(asString(args[0])));
							progressBar.setMaximum((int) Double.parseDouble(asString(args[1])));
						}
					});
					return null;
				}
			},
			"void", 
			new ParameterizedCompletion.Parameter("number", "min_range"),
			new ParameterizedCompletion.Parameter("number", "max_range")	
		);
		
		getMacros().putFunction(
			"log",
			new BaseFunction() {
				public Object call(org.mozilla.javascript.Context cx,
						org.mozilla.javascript.Scriptable scope,
						org.mozilla.javascript.Scriptable thisObj, Object[] args) {
					Macros.assertArguments("log", args, "message");
					// The log pane is only changed on the event dispatch thread.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							try {
								HTMLDocument doc = (HTMLDocument) logPane.getStyledDocument();
								javax.swing.text.Element last = doc.getParagraphElement(doc.getLength());
								// The message is inserted as HTML at the end of the last
								// paragraph, so any markup in it is rendered.
								doc.insertBeforeEnd(last, asString(args[0]));
								// Keeps only the newest 32768 characters; at a length of 40000,
								// the first 7232 are removed.
								final int SIZE = 32 * 1024;
								if (doc.getLength()>SIZE) {
									doc.remove(0, doc.getLength() - SIZE);
								}
							} catch (Exception e1) {
								throw new RuntimeException("Failed to update log",e1);
							}
							// Scrolls so that the newest log text is visible.
							logPane.setCaretPosition(logPane.getDocument().getLength());
						}
					});
					// Pauses the script thread for 10 ms on every call, which limits how fast a
					// looping script can queue EDT updates. Interrupts do not cut the pause short.
					Uninterruptibles.sleepUninterruptibly(10, TimeUnit.MILLISECONDS);
					return null;
				}
			},
			"void", 
			new ParameterizedCompletion.Parameter("string", "message")
		);
		
		getMacros().putFunction(
				"createReport",
				new BaseFunction() {
					public Object call(org.mozilla.javascript.Context cx,
							org.mozilla.javascript.Scriptable scope,
							org.mozilla.javascript.Scriptable thisObj, Object[] args) {
						Macros.assertArguments("createReport", args, "title", "description");
						// Returns a new JSReport to the script, built from the title and
						// description strings.
						return new JSReport(asString(args[0]), asString(args[1]));
					}
				},
				"JSReport", 
				new ParameterizedCompletion.Parameter("string", "title"),
				new ParameterizedCompletion.Parameter("string", "description")
		);
		
		getMacros().putFunction(
				"createWAC",
				new BaseFunction() {
					public Object call(org.mozilla.javascript.Context cx,
							org.mozilla.javascript.Scriptable scope,
							org.mozilla.javascript.Scriptable thisObj, Object[] args) {
						// Reads engine at call time, so the current engine is used; a null engine
						// passes the cast as null.
						return new JSWAC((ITorrizaEngine)engine);
					}
				},
				"JSWAC"
		);
	}

	private void initializeSessionAndLayout() {
		
		// Clears any earlier "session" binding in the shared Macros, then binds a new JSSession
		// under that name. Its update is deferred to the EDT.
		final JSSession jsSession = new JSSession();
		getMacros().clear("session");
		getMacros().put(Collections.singletonList("session"), jsSession);
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				jsSession.update(getMacros());
			}
		});
		
		setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
		titleLabel.setFont(titleLabel.getFont().deriveFont(20f));
		titleLabel.setAlignmentX(.5f);
		add(titleLabel);
		
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p,BoxLayout.LINE_AXIS));
		p.setAlignmentX(.5f);
		p.add(new JButton(runAction));
		p.add(new JButton(cancelAction));
		// Cancel stays disabled until a run starts. runAction stays enabled from construction
		// until setEngine first runs.
		cancelAction.setEnabled(false);
		add(p);
		
		logPane.setEditable(false);
		JScrollPane sp = new JScrollPane(logPane);
		sp.setAlignmentX(.5f);
		add(sp);
		progressBar.setStringPainted(true);
		add(progressBar);
		
		// The editing menu is only added for users who hold the SOFTWARE level in the ENGINE
		// family.
		if (Blue.getInstance().getPermissions().hasLevel(AccessLevels.SOFTWARE.getLevel(), Access.Family.ENGINE)) {
			JPopupMenu m = new JPopupMenu();
			m.add(new JMenuItem(new AbstractAction("Set Title...") {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// A null result means the dialog was cancelled, and the title is kept; an
					// empty string is accepted.
					String str = JOptionPane.showInputDialog(getWindow(), "Enter new title");
					if (str!=null) {
						titleLabel.setText(str);
					}
				}
			}));

			m.add(new JMenuItem(new AbstractAction("Edit...") {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					RSyntaxTextArea editor = getMacros().createJavaScriptEditor();
					editor.setText(macro);
					JPanel sp = new JPanel(new BorderLayout());
					sp.add(new RTextScrollPane(editor,true),BorderLayout.CENTER);
					sp.setPreferredSize(new Dimension(800,600));
					// Only OK stores the edited text, and the change takes effect at the next run.
					switch (JOptionPane.showConfirmDialog(getWindow(), sp, "Macro Editor", JOptionPane.OK_CANCEL_OPTION)) {
					case JOptionPane.OK_OPTION:
						macro = editor.getText();
						break;
					}
				}
			}));
			m.add(new JMenuItem(new AbstractAction("Rename Start Button...") {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					final String str = JOptionPane.showInputDialog(getWindow(), "New Button Label");
					if (str!=null) {
						// Changing the action's NAME relabels the JButton built from it.
						runAction.putValue(AbstractAction.NAME,str);
					}
				}
			}));
			m.add(new JMenuItem(new AbstractAction("Rename Stop Button...") {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					final String str = JOptionPane.showInputDialog(getWindow(), "New Button Label");
					if (str!=null) {
						cancelAction.putValue(AbstractAction.NAME,str);
					}
				}
			}));
			addMouseListener(new PopupListener(m));
		}
	}
	
	private Macros getMacros() {
		return Macros.getInstance();
	}
	
	/**
	 * Null until setEngine supplies an engine; it gates runAction and is passed to createWAC and
	 * the cancel action.
	 */
	private SEngine engine = null;
	@Override
	public void setEngine(SEngine e) {
		engine = e;
		// Even when an engine arrives, Run stays disabled while a macro thread is alive.
		runAction.setEnabled(e!=null && (macroThread==null || !macroThread.isAlive()));
		// Re-initializes the shared Macros with the application window, this engine (possibly
		// null) and every Unit record.
		getMacros().init(ServiceFramework.getWindow(), e, DataAccess.getInstance().getAll(Unit.class));
	}

	private Window getWindow() {
		// Null when the panel is not in a window; JOptionPane then falls back to its default
		// frame.
		return SwingUtilities.getWindowAncestor(this);
	}
}
