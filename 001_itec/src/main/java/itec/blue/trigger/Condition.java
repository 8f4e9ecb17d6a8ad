/*
 * Holds criteria combined with logical AND and tracks whether they all hold at the moment. Each
 * added criterion gets a listener that re-evaluates the whole list when that criterion changes.
 * Only when the combined result flips does the listener store it and notify condition listeners
 * with the change time. The state and the listener set are transient, and ixinfo exposes the state
 * field.
 */
package itec.blue.trigger;

import itec.xml.IXAware;
import itec.xml.IXDefaultInfo;
import itec.xml.IXInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Condition implements IXAware {

	private List<Criterion> criteria = 
		Collections.synchronizedList(new ArrayList<Criterion>());

	public List<Criterion> getCriteria() {
		return criteria;
	}

	/**
	 * Existing criteria are shut down first and the list is cleared, so only the new
	 * criteria remain.
	 */
	public void setCriteria(List<Criterion> criteria) {
		delete();
		getCriteria().clear();
		for (Criterion c : criteria) {
			addCriterion(c);
		}
	}

	public void addCriterion(Criterion criterion) {
		criterion.addListener(new Criterion.CriterionListener() {
			public void criterionChanged(long time) {
				boolean newState = evaluate();
				// Notifications go out only on transitions, for example false to true, not on
				// criterion changes that leave the combined result the same.
				if (getState() != newState) {
					state = newState;
					sendConditionChanged(time);
				}
			}
		});
		getCriteria().add(criterion);
	}

	public void deleteCriterion(Criterion criterion) {
		getCriteria().remove(criterion);
		criterion.delete();
	}
	
	/**
	 * Each criterion is deleted but stays in the list; setCriteria clears the list itself
	 * afterwards.
	 */
	public void delete() {
		// remove stored listeners
		listeners.clear();
		for (int i=0; i<getCriteria().size(); i++) {
			getCriteria().get(i).delete();
		}
	}

	private transient boolean state = false;

	public boolean getState() {
		return state;
	}

	/**
	 * An empty list evaluates to true, since no criterion can return false.
	 */
	private boolean evaluate() {
		for (Criterion criterion : criteria) 
			if (!criterion.evaluate()) 
				return false;
		return true;
	}

	private transient Set<ConditionListener> listeners =
		new HashSet<ConditionListener>();

	public interface ConditionListener {
		public void conditionChanged(boolean state, long time);
	}

	public void addListener(ConditionListener conditionListener) {
		listeners.add(conditionListener);
	}

	private void sendConditionChanged(long time) {
		for (ConditionListener conditionListener : listeners) {
			conditionListener.conditionChanged(getState(), time);
		}
	}

	/**
	 * A single static description shared by every Condition, naming the state field; the int is
	 * interpreted by IXDefaultInfo.
	 */
	private static IXInfo ixInfo = new IXDefaultInfo(
			new String[] { "state" },
			new int[] { 2 });

	public IXInfo ixinfo() {
		return ixInfo;
	}
}
