package itec.v.elec.engine.nav.tasks;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SGlobal;

import itec.v.elec.CancelableTask;
import itec.v.elec.STask;
import itec.v.elec.engine.SEngine;

import java.util.List;

/**
 * The test that cuts out one injector: the engine's test (J1939 or J1708) for that injector,
 * with the number of the injector it disables.
 */
public class InjectorDisableTst implements CancelableTask {

	private final int injector;
	private final STask task;

	public InjectorDisableTst(int injector, STask task) {
		this.injector = injector;
		this.task = task;
	}

	/**
	 * @return the number of the injector (cylinder) the test disables
	 */
	public int getInjector() {
		return injector;
	}

	@Override
	public void setShowCompletionDialog(boolean show) {
		if (task instanceof CancelableTask)
			((CancelableTask) task).setShowCompletionDialog(show);
	}

	@Override
	public boolean isShowCompletionDialog() {
		return task.isShowCompletionDialog();
	}

	@Override
	public void addListener(Listener listener) {
		task.addListener(listener);
	}

	@Override
	public void removeListener(Listener listener) {
		task.removeListener(listener);
	}

	@Override
	public int getId() {
		return task.getId();
	}

	@Override
	public String getName() {
		return task.getName();
	}

	@Override
	public void setActive(boolean active) {
		task.setActive(active);
	}

	@Override
	public boolean isActive() {
		return task.isActive();
	}

	@Override
	public void setReturnCode(int returnCode) {
		task.setReturnCode(returnCode);
	}

	@Override
	public int getReturnCode() {
		return task.getReturnCode();
	}

	@Override
	public String getResult() {
		return task.getResult();
	}

	@Override
	public SResponse execute() {
		return task.execute();
	}

	@Override
	public void setEngine(SEngine engine) {
		task.setEngine(engine);
	}

	@Override
	public SEngine getEngine() {
		return task.getEngine();
	}

	@Override
	public String getSessionName() {
		return task.getSessionName();
	}

	@Override
	public List<? extends SGlobal> getResultGlobals() {
		return task.getResultGlobals();
	}

	@Override
	public String toString() {
		return getName();
	}
}
