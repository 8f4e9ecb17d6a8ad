/*
 * Clears the listeners of the current engine's signals whenever the engine or the session name
 * changes. Signals are held through weak references, so tracking them does not keep an old
 * engine's signals alive.
 */
package itec.blue;

import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.v.elec.engine.SEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GarbageWatchDog {

		List<WeakReference<SSignal>> signalRefs=null;

		/**
		 * Engines are compared by toString. A new name replaces the tracked signals after the old
		 * ones lose their listeners. A null engine clears listeners but keeps the old name and
		 * references.
		 */
		public void cleanOldEngine(SEngine newEngine) {
			if (newEngine == null) {
				clearGarbage("Engine change"); //always clean null
				return;
			}

			String newName = newEngine.toString();
			String oldName = engineName;
			if (!newName.equals(oldName)) {
				clearGarbage("Engine change");

				if (newEngine != null) {
					clearGarbage("Engine Change");

					engineName = newName;
					signalRefs = new ArrayList<WeakReference<SSignal>> ();
					for (SSignal signal : newEngine.getSignals()) {
						if (signal!=null) {
							signalRefs.add (	new WeakReference<SSignal> (signal));
						}
					}
				}
			}
		}
		String sessionName = null;
		String engineName = null;

	/**
	 * A null session, or one with a new name, clears listeners; a null session leaves sessionName
	 * unchanged.
	 */
	public void cleanOldSession(SFSession session) {
		final String newName ;
		if (session ==null) newName=null;
		else newName = session.getName();
		if (newName==null || !newName.equals(sessionName)) {
				clearGarbage(sessionName);
				if (newName!=null) {
					sessionName = newName;
				}
		}
	}

	private void clearGarbage(String reason) {
		clearListenersAndWatchers(reason);
		clearTearOffs(reason);
	}

	private void clearTearOffs(String reason){
	}

	private void clearListenersAndWatchers(String reason){
		if (signalRefs!=null) {
			for (WeakReference<SSignal> signalRef : signalRefs) {
				SSignal signal = signalRef.get();
				if (signal!=null) {
					signal.clearListeners();
				}
			}
		}
	}
}
