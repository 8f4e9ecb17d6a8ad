package itec.v.elec.engine.nav.feature;

import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.v.elec.engine.ScriptedSignal;
import itec.v.elec.engine.feature.ScriptedSignals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The scripted signals of an engine, evaluated one at a time on a thread of their own; a signal
 * waits for its evaluation in progress rather than queueing another.
 */
public class TorrizaScriptedSignals implements ScriptedSignals {

	private final List<SSignal> signals = new CopyOnWriteArrayList<SSignal>();

	private final Map<ScriptedSignal, Boolean> pending = new ConcurrentHashMap<ScriptedSignal, Boolean>();

	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "scripted signals");
			t.setDaemon(true);
			return t;
		}
	});

	@Override
	public List<SSignal> getScriptedSignals() {
		return Collections.unmodifiableList(signals);
	}

	@Override
	public void addScriptedSignal(String name, String script, IUnit displayUnit) {
		removeScriptedSignal(name);
		signals.add(new ScriptedSignal(name, script, displayUnit, this));
	}

	@Override
	public void removeScriptedSignal(String name) {
		for (SSignal s : signals) {
			if (s.getName().equals(name)) {
				signals.remove(s);
			}
		}
	}

	@Override
	public void reset() {
		List<SSignal> fresh = new ArrayList<SSignal>();
		for (SSignal s : signals) {
			fresh.add(new ScriptedSignal(s.getName(), ((ScriptedSignal) s).getScript(), s.getValueInfo().getDisplayUnit(), this));
		}
		signals.clear();
		signals.addAll(fresh);
	}

	@Override
	public void schedule(final ScriptedSignal signal, int refreshRate, final Runnable evaluation) {
		if (pending.putIfAbsent(signal, Boolean.TRUE) == null) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						evaluation.run();
					} finally {
						pending.remove(signal);
					}
				}
			});
		}
	}
}
