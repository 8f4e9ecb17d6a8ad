package itec.v.data;

import com.torriza.vei.blue.Resources;
import itec.blue.TaskMenuItem;
import itec.blue.TaskMenuItem.TaskCategory;
import itec.blue.TaskMenuItem.TaskType;
import itec.util.Messages;
import itec.v.elec.STask;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine BlueData helper for V.
 */
public class BlueData {
	/**
	 * Every menu label keyed through this lookup comes from the bundle tied to Resources, so a
	 * label key added below must also exist in that bundle.
	 */
	private static final Messages messages = Messages.getMessages(Resources.class);
    /**
     * Engine tasks.
     */
    public static enum EngineTask {

        ;
        /**
         * Each constant holds the STask that is handed to the menu items built from it.
         */
        private STask task;

        /***
         * Constructor.
         *
         * @param task the task
         */
        EngineTask(STask task) {
            this.task = task;
        }

        /**
         * Gets the task.
         *
         * @return the associated task
         */
        public STask getTask() {
            // This may be null if a constant was built with null, and callers get no default.
            return task;
        }
    }

	/***
	 * Helper to convert an EngineTask array to a STask array
	 *
	 * @param engineTasks the engine tasks
	 *
	 * @return the task array
	 */
    private static STask[] asSTasks(EngineTask... engineTasks) {
        // The output has the same length and order as the input, so index i in both refers to the
        // same task. An empty or absent vararg yields an empty array.
        STask[] sTasks = new STask[engineTasks.length];
        for (int i = 0; i < engineTasks.length; i++) {
            // A null element in engineTasks throws a NullPointerException here, because getTask is
            // called on each element without a check.
            sTasks[i] = engineTasks[i].getTask();
        }
        return sTasks;
    }
	/**
	 * Engine tasks.
	 */
	public static final STask[] tasks;

	/*
	 * Methods to create common engine menu items
	 */
	 /**
	 * Get the menu items for P800 V30 Engines.
	 * 
	 * @return the available menu items for P800 V30 engine.
	 */
	private static TaskMenuItem[] getP800V30TaskMenuItems() {
		// A new array is built on every call, so a caller that reorders or replaces entries does
		// not affect later callers.
		return new TaskMenuItem[] {
			new TaskMenuItem(messages.msg("P800Test.CCTTestName"), null, TaskType.ENGINE_RUNNING,TaskCategory.TEST,"P800CCTTst"),
			new TaskMenuItem(messages.msg("P800Test.HPPTestName"), null, TaskType.ENGINE_RUNNING,TaskCategory.TEST,"P800HPPTst"),
		};
	}


	/**
	 * B718 engine menu items.
	 */
	private static TaskMenuItem[] getB718TaskMenuItems() {

		// A list is used so that entries can be appended one by one. The entries are added in the
		// order they are written here.
		List<TaskMenuItem> list = new ArrayList<>();
		list.add(new TaskMenuItem(messages.msg("TorrizaData.coolant_test"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CoolantControlValveTest"));
		list.add(new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_I783, messages.msg("TorrizaData.air_management_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "2010BBAirManagement"));
		list.add(new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP_I783, messages.msg("TorrizaData.high_pressure_pump_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "HighPressurePump"));
		// This constructor form takes a task, a label, a second text argument set to null, the
		// type, the category, the identifier and a trailing boolean. The boolean is true here and
		// for the full-list O2 entry.
		list.add(new TaskMenuItem(EngineTask.MANUAL_FAN_DRIVE, messages.msg("TorrizaData.engine_fan_procedure"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineFan", true));
		list.add(new TaskMenuItem(messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"));
		list.add(new TaskMenuItem(messages.msg("TorrizaData.MCCT"), messages.msg("TorrizaData.MCCT_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "MultipleCylinderCutout"));
		list.add(new TaskMenuItem(messages.msg("Global.actuator_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "2010BBActuator"));
		list.add(new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939, messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF, TaskCategory.TEST, "ContinuousMonitor"));
		list.add(new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_I783, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST, "RelativeCompression"));
		list.add(new TaskMenuItem(EngineTask.INLET_AIR_HEATER_TEST, messages.msg("TorrizaData.inlet_air_heater_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "InletAirHeaterTest", false));
		list.add(new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION, messages.msg("TorrizaData.o2_sensor_calibration"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "O2Sensor_New", true));
		list.add(new TaskMenuItem(messages.msg("Global.injection_quantity_adjustment"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "iqa"));
		// The null is cast to STask so the compiler picks the overload whose first parameter is a
		// task, and not the one that starts with a label. The aftertreatment labels from here on
		// are literal strings and are not looked up through messages, so they appear the same in
		// every locale.
		list.add(new TaskMenuItem((STask) null, "Actuator - AFT Purge Air Valve", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestAFTPurgeAirValve_2-61", false));
		list.add(new TaskMenuItem((STask) null, "Actuator - AFT Fuel Shutoff Valve 2.62", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestAFTFuelShutoffValve_2.62", false));
		// The trailing 50 is an extra argument passed only to this entry. Its meaning is set by
		// TaskMenuItem.
		list.add(new TaskMenuItem((STask) null, "Actuator - AFT Fuel Injector", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestAFTFuelInjector_2.63", false, 50));
		list.add(new TaskMenuItem((STask) null, "Actuator - DEF Return Valve", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFReturnValve_2-57", false));
		list.add(new TaskMenuItem((STask) null, "Actuator - DEF Line Heater 2.82", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFLineHeater_2-82", false));
		list.add(new TaskMenuItem((STask) null, "Actuator - DEF Tank Heater 2.83", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFTankHeater_2-83", false));
		list.add(new TaskMenuItem((STask) null, "DEF Doser Pump Override 2.81", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFDoserPumpOverride_2-81", false));
		list.add(new TaskMenuItem((STask) null, "DEF System Leak 2.50", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFSystemLeak_2-50", false));
		list.add(new TaskMenuItem((STask) null, "AFT Fuel Dosing Test", null, TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "SCRKOERTestAFTFuelDosing_2-6", false));
		// The three procedure entries that follow all pass 55 as the extra trailing argument,
		// unlike the test entries above them.
		list.add(new TaskMenuItem((STask) null, "Programming", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOEOProcedureProgramming", false, 55));
		list.add(new TaskMenuItem((STask) null, "Maintenance 2.5, 2.13", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOEOProcedureMaintenance_2-5_2-13", false, 55));
		list.add(new TaskMenuItem((STask) null, "Maintenance 2.18", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOEOProcedureMaintenance_2-18", false, 55));
		list.add(new TaskMenuItem((STask) null, "DPF Filter Regeneration 2.23", null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOERProcedureDPFRegen_2-23", false));
	    // Passing a zero-length array lets toArray allocate a result of the exact size with the
	    // TaskMenuItem element type.
	    return list.toArray(new TaskMenuItem[0]);
	}

	/**
	 * I783 engine menu items.
	 */
	private static TaskMenuItem[] getI783I770TaskMenuItems() {
		// This list shares most labels and identifiers with the B718 list. It also adds a
		// de-aeration procedure, an onboard filter test and a DPF service entry, and it has none
		// of the literal-labelled aftertreatment actuator entries.
		return new TaskMenuItem[] {
				new TaskMenuItem(messages.msg("TorrizaData.coolant_test"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CoolantControlValveTest"),
				new TaskMenuItem(messages.msg("TorrizaData.KOERBBDeaeration"), null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "KOERBBDeAeration"),
				new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_I783, messages.msg("TorrizaData.air_management_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "2010BBAirManagement"),
				new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP_I783, messages.msg("TorrizaData.high_pressure_pump_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "HighPressurePump"),
				new TaskMenuItem(EngineTask.MANUAL_FAN_DRIVE, messages.msg("TorrizaData.engine_fan_procedure"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineFan", true),
				new TaskMenuItem(messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
				new TaskMenuItem(messages.msg("TorrizaData.MCCT"), messages.msg("TorrizaData.MCCT_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "MultipleCylinderCutout"),
				new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS, messages.msg("TorrizaData.ob_filter_test"),TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "Aftertreatment"),
				new TaskMenuItem(messages.msg("Global.actuator_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "2010BBActuator"),
				new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939, messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF, TaskCategory.TEST, "ContinuousMonitor"),
				new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_I783, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST, "RelativeCompression"),
				new TaskMenuItem(EngineTask.INLET_AIR_HEATER_TEST, messages.msg("TorrizaData.inlet_air_heater_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "InletAirHeaterTest", false),
				new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION, messages.msg("TorrizaData.o2_sensor_calibration"), TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "O2Sensor_New"),
				new TaskMenuItem(messages.msg("Global.injection_quantity_adjustment"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "iqa"),
				new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "DPF_Service"),
		};
	}

	/**
	 * i783/i770b764 engine menu items.
	 */
	private static TaskMenuItem[] getI783I770b764TaskMenuItemsLimited() {
		// This is a subset of the I783/I770 list and uses the same identifiers, so a change to an
		// identifier there has to be matched here.
		return new TaskMenuItem[] {
				new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS, messages.msg("TorrizaData.ob_filter_test"),
						TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "Aftertreatment"),
				new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION, messages.msg("TorrizaData.o2_sensor_calibration"),
						TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "O2Sensor_New"),
				new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE,
						"DPF_Service"), };
	}

	/**
	 * b718 engine menu items.
	 */
	private static TaskMenuItem[] getb718TaskMenuItemsLimited() {
		// The O2 entry here uses the identifier "O2Sensor", while the full B718 list uses
		// "O2Sensor_New". The regeneration entry repeats the literal label and identifier from the
		// full B718 list.
		return new TaskMenuItem[] {
				new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION, messages.msg("TorrizaData.o2_sensor_calibration"),
						TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "O2Sensor"),
				new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE,
						"DPF_Service"),
				new TaskMenuItem((STask) null, "DPF Filter Regeneration 2.23", null, TaskType.KOER_AFTERTREATMENT,
						TaskCategory.PROCEDURE, "SCRKOERProcedureDPFRegen_2-23", false) };
	}

	/**
	 * CT engine menu items.
	 */
	private static TaskMenuItem[] getCTTaskMenuItems() {
		// The CT list mostly uses identifiers with a "CT_" prefix. It reuses "InjectorDisable",
		// "RelativeCompression", "InletAirHeaterTest" and "iqa" unchanged from the other engine
		// lists.
		return new TaskMenuItem[] { 
				new TaskMenuItem(messages.msg("TorrizaData.coolant_test"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CoolantControlValveTest"),
				new TaskMenuItem(messages.msg("TorrizaData.KOERBBDeaeration"), null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "CT_KOERBBDeAeration"),
				new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_CT, messages.msg("TorrizaData.air_management_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CT_AirManagement"),
				new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP_CT, messages.msg("TorrizaData.high_pressure_pump_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CT_HighPressurePump"),
				new TaskMenuItem(EngineTask.MANUAL_FAN_DRIVE_CT, messages.msg("TorrizaData.engine_fan_procedure"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CT_EngineFanTest", true),
				new TaskMenuItem(messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
				new TaskMenuItem(messages.msg("TorrizaData.MCCT"), messages.msg("TorrizaData.MCCT_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CT_MultipleCylinderCutout"),
				new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS_CT, messages.msg("TorrizaData.ob_filter_test"),TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "CT_Aftertreatment"),
				new TaskMenuItem(messages.msg("Global.actuator_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "CT_Actuator"),
				new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_CT, messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF, TaskCategory.TEST, "CT_ContMont"),
				new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_I783, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST, "RelativeCompression"),
				new TaskMenuItem(EngineTask.INLET_AIR_HEATER_TEST, messages.msg("TorrizaData.inlet_air_heater_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "InletAirHeaterTest", false),
				new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION_CT, messages.msg("TorrizaData.o2_sensor_calibration"), TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_O2"),
				new TaskMenuItem(messages.msg("Global.injection_quantity_adjustment"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "iqa"),
				new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_DPF"),
		};
	}

	/**
	 * Limited set of CT engine menu items.
	 */
	private static TaskMenuItem[] getCTTaskMenuItemsLimited() {

		// This is a subset of the CT list with the same identifiers. Here the filter test is given
		// TaskType.ENGINE_RUNNING, while the full CT list gives it KOER_AFTERTREATMENT.
		return new TaskMenuItem[] { 
				new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS_CT, messages.msg("TorrizaData.ob_filter_test"),TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CT_Aftertreatment"),
				new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION_CT, messages.msg("TorrizaData.o2_sensor_calibration"), TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_O2"),
				new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_DPF"),
		};
	}
}
