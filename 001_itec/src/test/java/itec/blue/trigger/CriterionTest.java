package itec.blue.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.v.elec.engine.SEngine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class CriterionTest {

	private Object value;
	private final List<IGlobal.Listener> signalListeners = new ArrayList<IGlobal.Listener>();
	private final List<Object> watchers = new ArrayList<Object>();

	private SEngine engineWithSignal(final int id) {
		final SSignal signal = (SSignal) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SSignal.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getValue": return value;
					case "getId": return id;
					case "addChangeListener": signalListeners.add((IGlobal.Listener) args[0]); return null;
					case "removeChangeListener": signalListeners.remove(args[0]); return null;
					case "setWatched": if ((Boolean) args[1]) watchers.add(args[0]); else watchers.remove(args[0]); return null;
					default: return null;
					}
				});
		return (SEngine) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SEngine.class },
				(proxy, method, args) -> method.getName().equals("getSSignalById") && (Integer) args[0] == id ? signal : null);
	}

	private void signalChanges(Object newValue) {
		value = newValue;
		for (IGlobal.Listener l : new ArrayList<IGlobal.Listener>(signalListeners)) l.update(null);
	}

	@Test
	public void aConditionOfCriteriaFiresATriggerWhenAllHoldWhileArmed() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			SEngine engine = engineWithSignal(190);
			Criterion speed = new Criterion(engine);
			speed.setSignalId(190);
			speed.setOperator(Criterion.Operator.GREATER_THAN);
			speed.setRight("1,500.00");
			assertEquals(1, watchers.size());
			assertFalse("no value yet", speed.evaluate());

			Criterion text = new Criterion(engine);
			text.setSignalId(190);
			text.setOperator(Criterion.Operator.NOT_EQUALS);
			text.setRight("1400");

			Condition condition = new Condition();
			condition.addCriterion(speed);
			condition.addCriterion(text);
			Trigger trigger = new Trigger();
			trigger.addCondition(condition);
			final List<Long> fired = new ArrayList<Long>();
			trigger.addListener(new Trigger.TriggerListener() {
				public void triggerFired(long time) { fired.add(time); }
				public void preTriggerTimeChanged() { }
			});

			signalChanges(1600.0);
			assertTrue(condition.getState());
			assertTrue("not armed", fired.isEmpty());
			signalChanges(1400.0);
			assertFalse(condition.getState());
			trigger.setArmed(true);
			signalChanges(1501.0);
			assertEquals(1, fired.size());
			signalChanges(1502.0);
			assertEquals("only a change to true fires", 1, fired.size());

			speed.setOperator(Criterion.Operator.LESS_THAN);
			assertFalse(speed.evaluate());
			speed.setOperator(Criterion.Operator.EQUALS);
			speed.setRight("On");
			signalChanges("On");
			assertTrue("text compares by equality", speed.evaluate());
			speed.setOperator(Criterion.Operator.GREATER_THAN);
			assertFalse(speed.evaluate());

			trigger.clear();
			assertTrue(watchers.isEmpty());
			assertTrue(signalListeners.isEmpty());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aSetupSavedAgainKeepsItsCriterionAndFires() {
		Criterion speed = new Criterion(engineWithSignal(190));
		speed.setSignalId(190);
		speed.setOperator(Criterion.Operator.GREATER_THAN);
		speed.setRight("1500");
		Condition condition = new Condition();
		condition.addCriterion(speed);
		Trigger trigger = new Trigger();
		trigger.addCondition(condition);
		ConditionTableModel rows = new ConditionTableModel(condition);
		// the dialog's Save: the trigger is cleared, then the rows are assembled anew
		trigger.clear();
		Condition again = rows.assemble();
		assertEquals(1, again.getCriteria().size());
		trigger.addCondition(again);
		final List<Long> fired = new ArrayList<Long>();
		trigger.addListener(new Trigger.TriggerListener() {
			public void triggerFired(long time) { fired.add(time); }
			public void preTriggerTimeChanged() { }
		});
		trigger.setArmed(true);
		signalChanges(1600.0);
		assertEquals(1, fired.size());
	}
}
