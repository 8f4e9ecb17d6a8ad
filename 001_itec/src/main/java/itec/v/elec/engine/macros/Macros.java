/*
 * Hosts the Rhino JavaScript environment for user macros and keeps its script globals in step with
 * the autocompletion tree of a MacroCompletionProvider. The constructor enters a context and
 * installs the built-in dialog, time and sleep functions. init then adds unit constructors and the
 * engine object, and put, putFunction and clear change the scope and the completion tree together.
 * A process-wide context factory polls a static flag while scripts run, so breakMacros can stop a
 * running macro. evaluate turns that stop into a checked exception and afterwards runs the calling
 * thread's shutdown callbacks.
 */
package itec.v.elec.engine.macros;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.torriza.swing.SafeOptionPane;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.UnitValue;

import itec.denim.Unit;
import itec.util.Messages;
import itec.v.elec.Resources;
import itec.v.elec.STask;
import itec.v.elec.engine.SEngine;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.apache.log4j.Logger;
import org.fife.rsta.ac.js.JavaScriptCompletionProvider;
import org.fife.rsta.ac.js.JavaScriptLanguageSupport;
import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.autocomplete.CompletionProvider;
import org.fife.ui.autocomplete.FunctionCompletion;
import org.fife.ui.autocomplete.ParameterizedCompletion.Parameter;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public final class Macros {

	private static Messages msg = Messages.getMessages(Resources.class);

	/**
	 * Checked signal from evaluate that a macro was stopped before it finished.
	 */
	public static class BreakMacrosException extends Exception {
	}

	/**
	 * Thrown inside script execution to unwind a macro: by abort, by closing a confirm dialog, by
	 * cancelling waitFor, or by the instruction observer after breakMacros.
	 */
	@SuppressWarnings("serial")
	public static class BreakMacrosRuntimeException extends RuntimeException {
	}

	/**
	 * Completion whose summary text is built only when the popup asks for it; a failing builder is
	 * logged and gives no summary.
	 */
	private class LazyCompletion extends BasicCompletion {
		private final Callable<String> summary;

		public LazyCompletion(CompletionProvider provider, String replacement, String shortDesc, Callable<String> summary) {
			super(provider, replacement, shortDesc, null);
			this.summary = summary;
		}

		@Override
		public String getSummary() {
			try {
				return summary.call();
			} catch (Exception e) {
				logger.fatal("Failed to calculate summary for " + getReplacementText(), e);
				return null;
			}
		}
	}

	private static final Logger logger = Logger.getLogger(Macros.class);
	/**
	 * Shared by every instance and guarded by sleepObject; it is set by breakMacros and cleared by
	 * the first running script that observes it.
	 */
	private static boolean breakMacros;
	/**
	 * Lock for the flag and also the monitor that sleep waits on, so breakMacros can wake a
	 * sleeping macro at once.
	 */
	private static final Object sleepObject = new Object();

	static {
		ContextFactory.initGlobal(new ContextFactory() {
			@Override
			protected Context makeContext() {
				return new Context(this) {
					{
						// A low threshold makes observeInstructionCount run after roughly every
						// ten instructions, keeping the delay between breakMacros and the stop
						// short.
						setInstructionObserverThreshold(10);
					}
				};
			}

			@Override
			protected void observeInstructionCount(Context context, int instructionCount) {
				synchronized (sleepObject) {
					if (breakMacros) {
						// The flag is reset before throwing, so one breakMacros call stops one
						// running script and later scripts run normally.
						breakMacros = false;
						throw new BreakMacrosRuntimeException();
					}
				}
				super.observeInstructionCount(context, instructionCount);
			}
		});
	}

	/**
	 * Only the argument count is checked. For example, "time" needs none and "alert" exactly two,
	 * and values of any type pass.
	 */
	public static void assertArguments(String string, Object[] args, String... names) {
		if (args.length != names.length)
			throw Context.reportRuntimeError("Invalid arguments for " + string + ".  Expected: " + Joiner.on(", ").join(names));

	}

	/**
	 * Replaces each run of non-word characters with one underscore, e.g. "Engine Speed (rpm)"
	 * becomes "Engine_Speed_rpm_".
	 */
	public static String cleanUpGlobalNames(String name) {
		return name.replaceAll("[^\\w\\d]+", "_");
	}

	private Scriptable scope;
	private final MacroCompletionProvider completionProvider = new MacroCompletionProvider();
	private Unit milliseconds;
	private Unit noUnits;
	private Window window;
	/**
	 * Callbacks are kept per thread, so each evaluate runs only those registered by its own
	 * thread.
	 */
	private final ThreadLocal<Collection<Runnable>> shutdownCallbacks = new ThreadLocal<Collection<Runnable>>() {
		@Override
		protected Collection<Runnable> initialValue() {
			return Lists.newArrayList();
		}
	};

	public Window getWindow() {
		return window;
	}

	public Macros() {
		// Enters a Rhino context on the constructing thread and builds the standard global
		// objects; every later put goes into this scope.
		scope = Context.enter().initStandardObjects();
		putFunction("log", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				assertArguments("log", args, "message");
				return args[0];
			}
		}, "void", new Parameter("string", "message"));

		putFunction("time", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				assertArguments("time", args);
				// Wall-clock milliseconds tagged with the "ms" unit that init looks up; before
				// init that unit is null.
				return new JSUnitValue(new UnitValue(System.currentTimeMillis(), milliseconds));
			}
		}, "unitvalue");

		putFunction("alert", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				assertArguments("alert", args, "title", "message");
				SafeOptionPane.showMessageDialog(getWindow(), Context.toString(args[1]), Context.toString(args[0]),
					JOptionPane.INFORMATION_MESSAGE, null);
				return null;
			}
		}, "void", new Parameter("string", "title"), new Parameter("string", "message"));

		putFunction("waitFor", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				return waitFor(cx, scope, thisObj, args);
			}
		}, "void", new Parameter("string", "title"));

		putFunction("abort", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				assertArguments("abort", args, "title", "message");
				SafeOptionPane.showMessageDialog(getWindow(), Context.toString(args[1]), Context.toString(args[0]),
					JOptionPane.INFORMATION_MESSAGE, null);
				throw new BreakMacrosRuntimeException();
			}
		}, "void", new Parameter("string", "title"), new Parameter("string", "message"));

		putFunction("confirm", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				assertArguments("confirm", args, "title", "message");
				int result = SafeOptionPane.showConfirmDialog(getWindow(), Context.toString(args[1]),
					Context.toString(args[0]), JOptionPane.YES_NO_OPTION);
				// JOptionPane returns -1 when the dialog is closed without a choice, and that
				// stops the macro. Yes gives true because OK_OPTION and YES_OPTION are both zero.
				if (result == -1)
					throw new BreakMacrosRuntimeException();
				return result == JOptionPane.OK_OPTION;
			}
		}, "boolean", new Parameter("string", "title"), new Parameter("string", "message"));

		putFunction("sleep", new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				assertArguments("sleep", args, "time");
				synchronized (sleepObject) {
					try {
						// Seconds become milliseconds, so 1.5 waits 1500 ms. Waiting on the shared
						// monitor lets breakMacros end the pause early, and an interrupt also ends
						// it quietly. A value that truncates to 0 waits until notified.
						sleepObject.wait((long) (1000 * (Context.toNumber(args[0]))));
					} catch (InterruptedException e) {
					}
				}
				return null;
			}
		}, "void", new Parameter("number", "seconds"));
	}

	private static boolean booleanValue(Context cx, Scriptable scope, Scriptable thisObj, Object o) {
		// A null or missing option counts as false, and so does any result that is not a Boolean,
		// such as 1 or "yes".
		Object b = o == null ? false : value(cx, scope, thisObj, o);
		return b instanceof Boolean ? (Boolean) b : false;
	}

	private static String stringValue(Context cx, Scriptable scope, Scriptable thisObj, Object o) {
		Object s = value(cx, scope, thisObj, o);
		return s == null ? null : s.toString();
	}

	private static Object value(Context cx, Scriptable scope, Scriptable thisObj, Object o) {
		// Functions are called with no arguments and their results reduced again; other script
		// objects are converted with their default value. A failed call is logged and read as
		// false, while a stop request passes straight through.
		while (o instanceof Scriptable) {
			if (o instanceof Function) {
				try {
					o = ((Function) o).call(cx, scope, thisObj, new Object[] {});
				} catch (BreakMacrosRuntimeException e) {
					throw e;
				} catch (Throwable t) {
					logger.warn("Failed to eval: " + (o instanceof NativeFunction ? ((NativeFunction) o).getEncodedSource() : o), t);
					o = false;
				}
			} else
				o = ((Scriptable) o).getDefaultValue(null);
		}
		return o;
	}

	/**
	 * Each argument is an options object read as a Map with the keys condition, message, title and
	 * cancel. For every false condition, a modal dialog with a single cancel button stays up until
	 * the condition turns true; cancelling or closing it stops the macro. After any wait the whole
	 * list is checked again, since earlier conditions may have changed meanwhile. Returns true
	 * when at least one wait was needed.
	 */
	private boolean waitFor(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		boolean retry = true;
		boolean onefailed = false;
		while (retry) {
			retry = false;
			for (Object o : args) {
				@SuppressWarnings("unchecked")
				final Map<?, ?> options = (Map<Object, Object>) o;
				if (!booleanValue(cx, scope, thisObj, options.get("condition"))) {
					onefailed = true;
					retry = true;
					String cancelMessage = stringValue(cx, scope, thisObj, options.get("cancel"));
					if (cancelMessage == null)
						cancelMessage = msg.msg("Global.cancel");
					final JOptionPane p = new JOptionPane(stringValue(cx, scope, thisObj, options.get("message")),
						JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, new Object[] { cancelMessage });
					final JDialog d = p
						.createDialog(getWindow(), stringValue(cx, scope, thisObj, options.get("title")));
					// Held in an array so the timer listener can change it. It stays true unless
					// the condition is seen true, so closing the dialog any other way counts as
					// cancel.
					final boolean canceled[] = new boolean[] { true };
					final Object condition = Preconditions.checkNotNull(options.get("condition"));
					// Every 50 ms on the event thread, this closes the dialog once the condition
					// holds. It also grows the dialog if the refreshed message needs more room and
					// re-reads the message, which may itself be a function.
					Timer timer = new Timer(50, new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							try {
								if (booleanValue(cx, scope, thisObj, condition)) {
									canceled[0] = false;
									d.setVisible(false);
								}
								if (d.getPreferredSize().width > d.getSize().width
									|| d.getPreferredSize().height > d.getSize().height) {
									d.pack();
									d.setLocationRelativeTo(null);
								}
								// The message is evaluated under a context entered on the timer's
								// own thread and exited afterwards.
								Context mcx = Context.enter();
								try {
									p.setMessage(stringValue(mcx, scope, thisObj, options.get("message")));
								} finally {
									Context.exit();
								}
							} catch (BreakMacrosRuntimeException t) {
								d.setVisible(false);
							} catch (Throwable t) {
								logger.warn("Unexpected failure waiting for:" + condition, t);
							}
						}
					});
					timer.setRepeats(true);
					timer.start();
					d.pack();
					d.setLocationRelativeTo(null);
					// The call blocks until the dialog is hidden, because the pane's dialog is
					// modal; only then is the timer stopped.
					d.setVisible(true);
					timer.stop();
					if (canceled[0])
						throw new BreakMacrosRuntimeException();
				}
			}
		}
		return onefailed;
	}

	public void addBasicCompletion(List<String> path) {
		addCompletion(path, new BasicCompletion(completionProvider, Joiner.on('.').join(path)));
	}

	public void addBasicCompletion(List<String> path, Completion comp) {
		addCompletion(path, comp);
	}

	public void addBasicCompletion(String... path) {
		addBasicCompletion(Arrays.asList(path));
	}

	private void addCompletion(Completion completion, String... path) {
		completionProvider.add(completion, path);
	}

	private void addCompletion(List<String> path, Completion completion) {
		completionProvider.add(completion, path);
	}

	public void addFunctionCompletion(List<String> path, String returnType, List<Parameter> parameters) {
		addCompletion(path, createFunctionCompletion(path, returnType, parameters));
	}

	/**
	 * Also wakes any macro paused in sleep; a running script stops at its next instruction check.
	 */
	public void breakMacros() {
		synchronized (sleepObject) {
			breakMacros = true;
			sleepObject.notifyAll();
		}
	}

	/**
	 * Every segment but the last must name an existing script object. The property is removed from
	 * the scope, and the matching node and its children from the completion tree.
	 */
	public void clear(String... path) {
		Scriptable s = scope;
		String name = path[path.length - 1];
		for (int i = 0; i < path.length - 1; i++)
			s = (Scriptable) ScriptableObject.getProperty(s, path[i]);
		ScriptableObject.deleteProperty(s, name);
		completionProvider.clear(path);
	}

	private FunctionCompletion createFunctionCompletion(List<String> path, String returnType, List<Parameter> parameters) {
		FunctionCompletion fnC = new FunctionCompletion(completionProvider, Joiner.on('.').join(path), returnType);
		fnC.setParams(parameters);
		return fnC;
	}

	/**
	 * The library's JavaScript completion provider gets this instance's provider as parent, so
	 * macro globals are offered alongside the standard JavaScript completions.
	 */
	public RSyntaxTextArea createJavaScriptEditor() {
		final RSyntaxTextArea scriptField = new RSyntaxTextArea();
		JavaScriptLanguageSupport languageSupport = new JavaScriptLanguageSupport() {
			@Override
			protected JavaScriptCompletionProvider createJavaScriptCompletionProvider() {
				JavaScriptCompletionProvider provider = super.createJavaScriptCompletionProvider();
				provider.setParent(completionProvider);
				return provider;
			}
		};
		scriptField.setSyntaxEditingStyle("text/javascript");
		languageSupport.install(scriptField);
		scriptField.setRows(15);
		scriptField.setAutoIndentEnabled(true);
		scriptField.setCodeFoldingEnabled(true);
		scriptField.setAntiAliasingEnabled(true);
		return scriptField;
	}

	public Object evaluate(String name, String script, Collection<SGlobal> dependsOnAccumulator)
		throws BreakMacrosException {
		try {
			// Reuses a context already entered on this thread; otherwise it enters one in
			// interpreted mode (optimization level -1).
			Context cx = Context.getCurrentContext();
			if (cx == null) {
				cx = Context.enter();
				cx.setOptimizationLevel(-1);
			}
			return cx.evaluateString(scope, script, name, 1, null);
		} catch (BreakMacrosRuntimeException e) {
			throw new BreakMacrosException();
		} finally {
			// Callbacks are per thread and run after every evaluation, even a failed one, then are
			// cleared so they run once. They run from a copy, as a callback may unregister itself.
			for (Runnable r : Lists.newArrayList(shutdownCallbacks.get()))
				try {
					r.run();
				} catch (Throwable t) {
					logger.fatal("Macro shutdown callback failed.", t);
				}
			shutdownCallbacks.get().clear();
		}
	}

	/**
	 * Text shown for a signal or parameter completion: the value's validation text, followed by
	 * its display unit when it has one.
	 */
	private String getDisplayDescription(IValueInfo vi) {
		StringBuffer sb = vi.appendValidationString(new StringBuffer());
		if (vi.getDisplayUnit() != null)
			sb.append(' ').append(vi.getDisplayUnit().format());
		return sb.toString();
	}

	public static Macros getInstance() {
		return instance;
	}

	public static void setInstance(Macros instance) {
		Macros.instance = instance;
	}

	/**
	 * Each global is cleared before it is rebuilt, so init can be called again. The window is
	 * required and becomes the owner of macro dialogs.
	 */
	public void init(Window window, SEngine e, Collection<Unit> units) {
		this.window = Preconditions.checkNotNull(window);
		jsEngine = new JSEngine(window);
		clear("unit");
		addBasicCompletion(Arrays.asList("unit"));
		scope.put("unit", scope, new ScriptableObject() {
			@Override
			public String getClassName() {
				return "units";
			}
		});

		for (final Unit u : units) {
			if (u.getName().equals("ms"))
				milliseconds = u;
			if (u.getName().equals("No_Units"))
				noUnits = u;
			// Each unit with a measurement system becomes a constructor unit.<name>(raw_value)
			// that wraps the number in a JSUnitValue. The "ms" and "No_Units" units are kept for
			// time() and the engine wrapper.
			if (u.getMeasurementSystem() != null) {
				Parameter parameter;
				// The parameter type is the measure's standard unit name, or null when the unit
				// has no measure or standard unit.
				try {
					parameter = new Parameter(u.getMeasure().getStandardUnit().getName(), "raw_value");
				} catch (NullPointerException ex) {
					parameter = new Parameter(null, "raw_value");
				}
				final Unit unit = u;
				putFunction(Arrays.asList("unit", u.getName()), new BaseFunction() {
					@Override
					public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
						return new JSUnitValue(new UnitValue(ScriptRuntime.toNumber(args[0]), unit));
					}
				}, "unitvalue", Collections.singletonList(parameter));
			}
		}

		jsEngine.setNoUnit(noUnits);
		jsEngine.setEngine(e);
		// Parent completion nodes such as engine and engine.signals are added before their
		// children, because the completion tree never creates missing levels.
		clear("engine");
		put(Arrays.asList("engine"), jsEngine);
		addBasicCompletion("engine");
		addBasicCompletion("engine", "type");
		addBasicCompletion("engine", "timedOut");
		addBasicCompletion("engine", "signals");
		if (e != null) {
			for (SSignal s : e.getSignals()) {
				// The cleaned name forms the completion path, while the original name is kept as
				// the short description.
				String name = cleanUpGlobalNames(s.getName());
				final SSignal ss = s;
				Callable<String> summary = new Callable<String>() {
					@Override
					public String call() throws Exception {
						return ss.getDescription() + "<br/>" + getDisplayDescription(ss.getValueInfo());
					}
				};
				addCompletion(new LazyCompletion(completionProvider, "engine.signals." + name, s.getName(), summary), "engine",
					"signals", name);
			}

			addBasicCompletion("engine", "parameters");
			for (SParameter s : e.getParameters()) {
				String name = cleanUpGlobalNames(s.getName());
				final SParameter ss = s;
				Callable<String> summary = new Callable<String>() {
					@Override
					public String call() throws Exception {
						return ss.getDescription() + "<br/>" + getDisplayDescription(ss.getValueInfo());
					}
				};
				addCompletion(new LazyCompletion(completionProvider, "engine.parameters." + name, s.getName(), summary), "engine",
					"parameters", name);
			}

			addBasicCompletion("engine", "faults");

			e.addListener(new SEngine.Listener() {
				@Override
				public void updateFaults(Collection<? extends SFault> faults) {
				}

				@Override
				public void cancelingEngineTest(boolean current) {
				}

				@Override
				public void stateRefreshed() {
				}

				@Override
				public void parameterRemoved(SParameter parameter) {
				}
			});

			addBasicCompletion("engine", "tests");
			// The KWP2000 engines have no tests: their task list is null.
			for (STask task : e.getTasks() == null ? Collections.<STask>emptySet() : e.getTasks()) {
				// The id keeps test names apart, e.g. task "Idle Check" with id 7 gives
				// "Idle_Check_7"; each of testCommands is listed under it.
				String n = cleanUpGlobalNames(task.getName()) + "_" + task.getId();
				addBasicCompletion("engine", "tests", n);
				for (String s : testCommands)
					addBasicCompletion("engine", "tests", n, s);
			}
		}
	}

	/**
	 * Every segment but the last must name an existing script object, and the completion tree must
	 * already hold each parent node. The value is set on the innermost object, and its completion
	 * is added under the full path.
	 */
	public void put(List<String> path, Object o) {
		put(path, o, new BasicCompletion(completionProvider, Joiner.on('.').join(path)));
	}

	public void put(List<String> path, Object o, Completion completion) {
		Scriptable s = scope;
		String name = path.get(path.size() - 1);
		for (int i = 0; i < path.size() - 1; i++) {
			Object p = ScriptableObject.getProperty(s, path.get(i));
			s = (Scriptable) p;
		}
		ScriptableObject.putProperty(s, name, o);
		addCompletion(path, completion);
	}

	public void put(String name, Object obj, Completion c) {
		ScriptableObject.putProperty(scope, name, obj);
		addCompletion(Collections.singletonList(name), c);
	}

	public void putFunction(List<String> path, Function fn, String returnType, List<Parameter> parameters) {
		put(path, fn, createFunctionCompletion(path, returnType, parameters));
	}

	public void putFunction(String path, Function fn, String returnType, Parameter... parameters) {
		put(Collections.singletonList(path), fn,
			createFunctionCompletion(Collections.singletonList(path), returnType, Arrays.asList(parameters)));
	}

	private static Macros instance;
	private final static String[] testCommands = new String[] { "name", "id", "result", "returnCode", "active", "start()" };

	private JSEngine jsEngine;

	@Override
	public String toString() {
		return completionProvider.toDebug();
	}

	/**
	 * The registration lasts only until the end of this thread's next evaluate.
	 */
	public void registerShutdown(Runnable runnable) {
		shutdownCallbacks.get().add(runnable);
	}

	public void unregisterShutdown(Runnable runnable) {
		shutdownCallbacks.get().remove(runnable);
	}

	public JSEngine getJSEngine() {
		return jsEngine;
	}

}
