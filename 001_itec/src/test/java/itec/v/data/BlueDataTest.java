package itec.v.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import itec.blue.Blue;
import itec.blue.TaskMenuItem;
import itec.blue.TaskMenuItem.TaskCategory;
import itec.v.elec.STask;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.Engines;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * The task menus of an engine, as the licence leaves them: with no licence stored the program runs
 * as the limited (lite) package, whose i783 menu holds the filter test and two procedures.
 */
public class BlueDataTest {

	@Test
	public void i783MenuListsItsTestsAndProceduresForTheLicensedPackage() {
		assertTrue(Blue.getInstance().getLicenseApplicationPackage().isLite());

		Collection<TaskMenuItem> items = BlueData.getTaskMenuItems(Engines.i783.getDataEngine());
		List<String> sessions = new ArrayList<String>();
		for (TaskMenuItem item : items) {
			sessions.add(item.getSessionName() + "/" + item.getTaskCategory());
		}
		assertEquals("[Aftertreatment/TEST, O2Sensor_New/PROCEDURE, DPF_Service/PROCEDURE]", sessions.toString());
		TaskMenuItem filterTest = items.iterator().next();
		assertEquals("Onboard Filter Cleanliness Test", filterTest.getLabel());
		assertEquals(BlueData.EngineTask.ONBOARD_FILTER_CLEANLINESS.get(), filterTest.getTask());

		// The engine's own tests: the cut-out combinations, compression and the rest.
		Collection<STask> tasks = EngineTestData.getInstance().getSupportedTasks(Engines.i783.getDataEngine());
		assertTrue(tasks.contains(BlueData.EngineTask.RELATIVE_COMPRESSION_I783.get()));
		assertTrue(tasks.contains(BlueData.EngineTask.INJECTOR_1_DISABLE_IBB783.get()));
		assertTrue(tasks.size() > 60);
	}

	@Test
	public void menuItemsWithATaskSayWhetherItReportsItsCompletion() {
		STask fan = BlueData.EngineTask.MANUAL_FAN_DRIVE.get();
		new TaskMenuItem(BlueData.EngineTask.MANUAL_FAN_DRIVE, "fan", null, TaskMenuItem.TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineFan", false).getTask();
		assertEquals(false, fan.isShowCompletionDialog());
		new TaskMenuItem(BlueData.EngineTask.MANUAL_FAN_DRIVE, "fan", TaskMenuItem.TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineFan").getTask();
		assertEquals(false, fan.isShowCompletionDialog());
		new TaskMenuItem(BlueData.EngineTask.MANUAL_FAN_DRIVE, "fan", null, TaskMenuItem.TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineFan", true).getTask();
		assertEquals(true, fan.isShowCompletionDialog());
	}
}
