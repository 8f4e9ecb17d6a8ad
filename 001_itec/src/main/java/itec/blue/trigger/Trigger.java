/*
 * Fires when any of its conditions becomes true while it is armed. Each added condition gets a
 * listener that sends triggerFired, with the change time, to every trigger listener. A change to
 * false, and any change while disarmed, is ignored. The class also holds pre- and post-trigger
 * amounts and a recurring flag; only a change to the pre-trigger amount notifies listeners.
 */
package itec.blue.trigger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Trigger {

	/**
	 * Static defaults are read when each instance is created, so changing them affects only
	 * triggers built afterwards.
	 */
	public static int defaultPreTrigger = 10;
	public static int defaultPostTrigger = 120;

	private int preTrigger = defaultPreTrigger;
	private int postTrigger = defaultPostTrigger;
	private boolean recurringTrigger;

	public Trigger() {}

	public Trigger(int preTrigger, int postTrigger) {
		this.preTrigger = preTrigger;
		this.postTrigger = postTrigger;
	}

	public int getPreTrigger() {
		return preTrigger;
	}

	public void setPreTrigger(int preTrigger) {
		this.preTrigger = preTrigger;
		sendPreTriggerTimeChanged();
	}
	
	public boolean getRecurringTrigger(){
		return recurringTrigger;
	}
	
	public void setRecurringTrigger(boolean recurringTrigger){
		
		this.recurringTrigger = recurringTrigger;
		
	}

	public int getPostTrigger() {
		return postTrigger;
	}

	public void setPostTrigger(int postTrigger) {
		this.postTrigger = postTrigger;
	}
	
	private boolean armed = false;

	public boolean isArmed() {
		return armed;
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
	}

	private List<Condition> conditions =
		new ArrayList<Condition>();

	public List<Condition> getConditions() {
		return conditions;
	}

	public void setConditions(List<Condition> conditions) {
		// Clearing first deletes the old conditions, removing their listeners and deleting their
		// criteria, so they can no longer fire this trigger.
		clear();
		for (Condition c : conditions) {
			addCondition(c);
		}
	}

	public void addCondition(Condition condition) {
		condition.addListener(new Condition.ConditionListener() {
			public void conditionChanged(boolean evaluation, long time) {
				// Armed is checked when the change arrives, so arming later does not replay
				// earlier changes.
				if (isArmed()) {
					if (evaluation)
						sendTriggerFired(time);
				}
			}
		});
		getConditions().add(condition);
	}

	public void clear() {
		for (Condition condition : getConditions()) {
			condition.delete();
		}
		getConditions().clear();
	}

	/**
	 * A set, so registering the same listener twice adds it only once.
	 */
	private transient Set<TriggerListener> listeners =
		new HashSet<TriggerListener>();

	public void addListener(TriggerListener triggerListener) {
		listeners.add(triggerListener);
	}

	public void removeListener(TriggerListener triggerListener) {
		listeners.remove(triggerListener);
	}
	
	private void sendTriggerFired(long time) {
		for (TriggerListener triggerListener : listeners)
			triggerListener.triggerFired(time);
	}

	private void sendPreTriggerTimeChanged() {
		for (TriggerListener triggerListener : listeners) {
			triggerListener.preTriggerTimeChanged();
		}
	}

	public interface TriggerListener {
		public void triggerFired(long time);
		public void preTriggerTimeChanged();
	}
}
