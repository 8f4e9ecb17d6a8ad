package itec.v.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import itec.blue.Blue;
import itec.blue.TaskMenuItem;
import itec.blue.TaskMenuItem.TaskCategory;
import itec.v.elec.SResult;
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

	@Test
	public void resultFieldsAreReadFromTheirOwnBits() {
		// Air management: four 2-bit statuses a byte (0 not tested, 1 ok, 2 failed, 3 reserved).
		assertEquals("AMT_BOOST1_OFF=1 AMT_BOOST1_ON=0 AMT_BOOST2_OFF=3 AMT_BOOST2_ON=2 AMT_BRAKE_OFF=2 AMT_BRAKE_ON=1 "
				+ "AMT_EGR_OFF=2 AMT_EGR_ON=1 AMT_THROTTLE_OFF=0 AMT_THROTTLE_ON=1 ",
				decode(8, new byte[] { 8, (byte) 0x91, (byte) 0xE4, 0x09 }));
		// Doser: one pass/fail bit each, bits 0, 1, 3, 4, 6 of byte 1 and 2, 4, 5, 6 of byte 2.
		assertEquals("0 1 0 1 0 0 0 1 0 ", decode(46, new byte[] { 46, 0x12, 0x20 }).replaceAll("\\S*=", ""));
	}

	private static String decode(int testId, byte[] frame) {
		Collection<SResult> group = EngineTestData.getInstance().getResultSetByTestId(testId);
		SResult.updateResults(group, frame);
		StringBuilder sb = new StringBuilder();
		for (SResult r : group)
			sb.append(r.getAbbreviation()).append('=').append(r.getValue()).append(' ');
		return sb.toString();
	}
}
