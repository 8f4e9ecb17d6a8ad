package itec.v.data;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.uom.IUnit;
import itec.blue.TaskMenuItem;
import itec.blue.TaskMenuItem.TaskCategory;
import itec.blue.TaskMenuItem.TaskType;
import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.util.MapK;
import itec.util.Messages;
import itec.v.elec.STask;
import itec.v.elec.engine.DEngine;
import itec.v.elec.engine.Engines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Static holder for the task tables and menu items per engine. The public task arrays and both
 * maps are final and have no initializer here, so a static block must assign them before any
 * lookup method can be used.
 */
public class BlueData {
    private static final Messages messages = Messages.getMessages(Resources.class);

    public static final STask[] ct718Tasks;

    public static final STask[] coolantTests;

    public static final STask[] daerationTests;

    public static final STask[] extraTasks;

    // --------------------- HELPERS ---------------------------------
    /**
     * Data items that are not read from the vehicle; codes are negative, derived from the ordinal.
     */
    private enum DataItem {
        I783_ERT_RUNUP,
        I783_ERT_RUNDOWN,
        I783_RCT_CYLINDER1,
        I783_RCT_CYLINDER2,
        I783_RCT_CYLINDER3,
        I783_RCT_CYLINDER4,
        I783_RCT_CYLINDER5,
        I783_RCT_CYLINDER6,
        I783_HPPT_STATUS1,
        I783_HPPT_STATUS2,
        I783_HPPT_STATUS3,
        I783_HPPT_STATUS4,
        I783_HPPT_INCREASE_TIME1,
        I783_HPPT_INCREASE_TIME2,
        I783_HPPT_INCREASE_TIME3,
        I783_HPPT_INCREASE_TIME4,
        I783_HPPT_DECREASE_TIME1,
        I783_HPPT_DECREASE_TIME2,
        I783_HPPT_DECREASE_TIME3,
        I783_HPPT_DECREASE_TIME4,
        I783_AMT_THROTTLE_ON,
        I783_AMT_THROTTLE_OFF,
        I783_AMT_EGR_ON,
        I783_AMT_EGR_OFF,
        I783_AMT_BOOST1_ON,
        I783_AMT_BOOST1_OFF,
        I783_AMT_BOOST2_ON,
        I783_AMT_BOOST2_OFF,
        I783_AMT_BRAKE_ON,
        I783_AMT_BRAKE_OFF,
        VETS_SET_ID,
        VETS_DATA1,
        VETS_DATA2,
        FAULT_ID,
        DOSER_QT_QDOSTST,
        DOSER_QT_DQDEMDES,
        /**
         * These arguments are evaluated when the enum class initializes and read the outer class's
         * messages field. This works only because BlueData initializes that field before anything
         * loads DataItem.
         */
        DOSER_ST_ERRMSK0(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK0_name"), "HCIMON_mskSysTstErrMsk0",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK0_desc")),
        DOSER_ST_ERRMSK1(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK1_name"), "HCIMON_mskSysTstErrMsk1",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK1_desc")),
        DOSER_ST_ERRMSK10(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK10_name"), "HCIMON_mskSysTstErrMsk10",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK10_desc")),
        /**
         * Several entries take their description key from another entry (ERRMSK3 and ERRMSK4 use
         * ERRMSK0, ERRMSK13 and ERRMSK14 use ERRMSK1), so changing one of those texts changes what
         * all of them show.
         */
        DOSER_ST_ERRMSK3(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK3_name"), "HCIMON_mskSysTstErrMsk3",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK0_desc")),
        DOSER_ST_ERRMSK4(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK4_name"), "HCIMON_mskSysTstErrMsk4",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK0_desc")),
        DOSER_ST_ERRMSK12(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK12_name"), "HCIMON_mskSysTstErrMsk12",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK12_desc")),
        DOSER_ST_ERRMSK6(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK6_name"), "HCIMON_mskSysTstErrMsk6",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK6_desc")),
        DOSER_ST_ERRMSK13(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK13_name"), "HCIMON_mskSysTstErrMsk13",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK1_desc")),
        DOSER_ST_ERRMSK14(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK14_name"), "HCIMON_mskSysTstErrMsk14",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK1_desc")),
        UNKNOWN;

        private String name, abbr, desc;

        public static DataItem[] all() {
            // Returns a copy, so callers can change the array without touching the enum's shared
            // values.
            return values().clone();
        }

        public static DataItem parse(String name) {
            // Throws IllegalArgumentException for a name that is not a constant and
            // NullPointerException for null; it does not fall back to UNKNOWN.
            return Enum.valueOf(DataItem.class, name);
        }

        /**
         * Constants declared without arguments get empty strings instead of null, so getName2,
         * getAbbr and getDesc never return null.
         */
        DataItem() {
            name = "";
            abbr = "";
            desc = "";
        }

        DataItem(String name, String abbr, String desc) {
            this.name = name;
            this.abbr = abbr;
            this.desc = desc;
        }

        public int getCode() {
            // Codes start at -10001 and step down one per constant (ordinal 0 is -10001, ordinal 3
            // is -10004), so they never clash with non-negative vehicle codes. Inserting or
            // reordering constants shifts every later code, so any stored code would then name a
            // different item.
            return -10000 - ordinal() - 1;
        }

        /**
         * Returns the localized display name. It is named apart from Enum.name(), which is final
         * and returns the constant's identifier.
         */
        public String getName2() {
            return name;
        }

        public String getAbbr() {
            return abbr;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Maps an engine to the tasks it supports. A missing key means the engine has no tasks, not an
     * empty list.
     */
    private static final MapK<Engines, STask[]> engineTaskMap;
    private static final MapK<Engines, TaskMenuItem[]> engineMenuItemMap;

    /**
     * Builds the full menu in display order: engine-running tests first, then engine-off tests and
     * procedures, then aftertreatment items. Each call creates new TaskMenuItem objects.
     */
    private static TaskMenuItem[] getCT718TaskMenuItems() {
        List<TaskMenuItem> list = new ArrayList<TaskMenuItem>();

        list.add(
                new TaskMenuItem(
                        messages.msg("TorrizaData.coolant_test"), // coolant control valve
                        null,
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "CoolantControlValveTest"));

        list.add(
                new TaskMenuItem(
                        EngineTask.KOER_AIR_MANAGEMENT_CT,
                        messages.msg("TorrizaData.air_management_test"),
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "CT_AirManagement.session"));

        list.add(
                new TaskMenuItem(
                        EngineTask.HIGH_PRESSURE_PUMP_CT,
                        messages.msg("TorrizaData.high_pressure_pump_test"),
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "CT_HighPressurePump"));

        // This constructor form and the later aftertreatment ones take an explicit null
        // description and a trailing boolean, and some add an int.
        list.add(
                new TaskMenuItem(
                        EngineTask.MANUAL_FAN_DRIVE_CT,
                        messages.msg("TorrizaData.engine_fan_procedure"),
                        null,
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "CT_EngineFanTest",
                        true));

        list.add(
                new TaskMenuItem(
                        messages.msg("TorrizaData.cylinder_cutout_test"),     // injector cutout
                        messages.msg("TorrizaData.cylinder_cutout_test_open"),
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "InjectorDisable"));

        list.add(
                new TaskMenuItem(
                        messages.msg("TorrizaData.MCCT"),
                        messages.msg("TorrizaData.MCCT_open"),
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "CT_MultipleCylinderCutout"));

        list.add(
                new TaskMenuItem(
                        messages.msg("Global.actuator_test"),
                        null,
                        TaskType.ENGINE_OFF,
                        TaskCategory.TEST,
                        "CT_Actuator"));

        list.add(
                new TaskMenuItem(
                        EngineTask.KOEO_CONTINUOUS_MONITOR_CT,
                        messages.msg("TorrizaData.continuous_monitor_test"),
                        TaskType.ENGINE_OFF,
                        TaskCategory.TEST,
                        "CT_ContMont"));

        list.add(
                new TaskMenuItem(
                        EngineTask.RELATIVE_COMPRESSION_I783,
                        messages.msg("TorrizaData.rct"),
                        TaskType.ENGINE_OFF,
                        TaskCategory.TEST,
                        "RelativeCompression"));

        list.add(
                new TaskMenuItem(
                        EngineTask.INLET_AIR_HEATER_TEST,
                        messages.msg("TorrizaData.inlet_air_heater_test"),
                        null,
                        TaskType.ENGINE_OFF,
                        TaskCategory.TEST,
                        "InletAirHeaterTest",
                        false));

        list.add(
                new TaskMenuItem(
                        EngineTask.O2_SENSOR_ADAPTATION_CT,
                        messages.msg("TorrizaData.o2_sensor_calibration"),
                        TaskType.ENGINE_OFF,
                        TaskCategory.PROCEDURE,
                        "CT_O2"));

        list.add(
                new TaskMenuItem(
                        messages.msg("Global.injection_quantity_adjustment"),
                        null,
                        TaskType.ENGINE_OFF,
                        TaskCategory.PROCEDURE,
                        "iqa"));

        // ------------------- AFTERTREATMENT ----------------------------

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Actuator - AFT Purge Air Valve",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestAFTPurgeAirValve_2-61",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Actuator - AFT Fuel Shutoff Valve 2.62",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestAFTFuelShutoffValve_2.62",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Actuator - AFT Fuel Injector",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestAFTFuelInjector_2.63",
                        false, 50));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Actuator - DEF Return Valve",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestDEFReturnValve_2-57",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Actuator - DEF Line Heater 2.82",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestDEFLineHeater_2-82",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Actuator - DEF Tank Heater 2.83",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestDEFTankHeater_2-83",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "DEF Doser Pump Override 2.81",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestDEFDoserPumpOverride_2-81",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "DEF System Leak 2.50",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOEOTestDEFSystemLeak_2-50",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "AFT Fuel Dosing Test",
                        null,
                        TaskType.KOER_AFTERTREATMENT,
                        TaskCategory.TEST,
                        "SCRKOERTestAFTFuelDosing_2-6",
                        false));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Programming",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.PROCEDURE,
                        "SCRKOEOProcedureProgramming",
                        false, 55));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Maintenance 2.5, 2.13",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.PROCEDURE,
                        "SCRKOEOProcedureMaintenance_2-5_2-13",
                        false, 55));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "Maintenance 2.18",
                        null,
                        TaskType.KOEO_AFTERTREATMENT,
                        TaskCategory.PROCEDURE,
                        "SCRKOEOProcedureMaintenance_2-18",
                        false, 55));

        list.add(
                new TaskMenuItem(
                        (STask) null,
                        "DPF Filter Regeneration 2.23",
                        null,
                        TaskType.KOER_AFTERTREATMENT,
                        TaskCategory.PROCEDURE,
                        "SCRKOERProcedureDPFRegen_2-23",
                        false));

        // Passing a zero-length array lets toArray allocate one of the right size.
        return list.toArray(new TaskMenuItem[0]);
    }

    /**
     * Reduced menu with only the O2 calibration, the DPF panel and the DPF regeneration. It uses
     * the plain O2_SENSOR_ADAPTATION task, while the full menu uses O2_SENSOR_ADAPTATION_CT.
     */
    private static TaskMenuItem[] getCT718TaskMenuItemsLimited() {

        TaskMenuItem[] allMenuItems = new TaskMenuItem[] {
            new TaskMenuItem(
                    EngineTask.O2_SENSOR_ADAPTATION,
                    messages.msg("TorrizaData.o2_sensor_calibration"),
                    TaskType.ENGINE_OFF,
                    TaskCategory.PROCEDURE,
                    "CT_O2"),
            new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_DPF"),
            new TaskMenuItem((STask) null, "DPF Filter Regeneration 2.23", null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOERProcedureDPFRegen_2-23", false)
        };

        // A new array is returned on every call, so callers may change it.
        return allMenuItems;
    }

    /**
     * Looks up a Unit entity by its code through the shared entity manager. It returns whatever
     * find returns when the code does not match.
     */
    public static IUnit findUnit(String code) {
        return BlueData.getDataAccess().getEntityManager().find(Unit.class, code);
    }

    /**
     * Returns null, not an empty collection, when the engine has no entry. The list returned is
     * backed by the shared array, so writing to it would change the table for every caller.
     */
    private static Collection<STask> getSupportedTasks(DEngine dataEngine) {
        // Unlike getTaskMenuItems, there is no null check on dataEngine here, so a null engine
        // goes straight to Engines.find.
        STask[] engineTasks = engineTaskMap.getK(Engines.find(dataEngine));
        return engineTasks == null ? null : Arrays.asList(engineTasks);
    }

    /** возвращает NULL, в случае если двигатель не задан или таски для данного двигателя не определены. */
    public static Collection<TaskMenuItem> getTaskMenuItems(DEngine dataEngine) {
        if (dataEngine != null) {
            TaskMenuItem[] engineTasks = engineMenuItemMap.getK(Engines.find(dataEngine));
            // Arrays.asList wraps the shared array without copying, so set() on the result changes
            // the map's menu for all callers, and add or remove throws.
            return engineTasks == null ? null : Arrays.asList(engineTasks);
        } else {
            return null;
        }
    }

    /**
     * Every data lookup in this class goes through the single shared DataAccess instance.
     */
    public static DataAccess getDataAccess() {
        return DataAccess.getInstance();
    }
}
