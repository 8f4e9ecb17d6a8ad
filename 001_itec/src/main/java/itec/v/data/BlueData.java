package itec.v.data;

import com.torriza.vei.blue.Resources;

import itec.blue.Blue;
import itec.blue.TaskMenuItem;
import itec.blue.TaskMenuItem.TaskCategory;
import itec.blue.TaskMenuItem.TaskType;
import itec.denim.DataAccess;
import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.v.ChangeLog;
import itec.v.elec.SResult;
import itec.v.elec.STask;
import itec.v.elec.engine.DEngine;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.Engines;
import java.util.Arrays;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Central registry of engine-specific test data. Loading this class installs the shared DataAccess
 * and EngineTestData instances and registers engine implementations. It then builds, once per JVM,
 * the per-engine task lists, menu items and actuator groupings. Every table is filled inside
 * static initializers, so the contents depend on the license package present when the class is
 * first loaded.
 */
public class BlueData {

    private static final Messages messages = Messages.getMessages(Resources.class);

    private static final Logger logger = Logger.getLogger(BlueData.class);

    private static final int maxCylinderCount = 61;
    private static final int ninetyBitLimit = 36;

    private static final int twelveCount = 12;
    private static final int fiftyTwoCount = 52;
    private static final int eightCount = 8;
    private static final int fortySixCount = 46;

    /**
     * Not assigned anywhere in this class; the EngineTestData override of getResultSetByTestId
     * delegates to a static method rather than reading these fields directly.
     */
    private static MapK<Integer, SResult> resultsById;
    private static MapK<Integer, Collection<SResult>> resultSetsByTestId;

    /**
     * Actuator tasks for the i783, b716, b764 and ct764 groups. It holds 14 entries and is the
     * only actuator list here with both EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR and
     * AFT_FUEL_DOSER_ACTUATOR_IBB.
     */
    public static final STask[] actuatorTasks;

    /**
     * Same as actuatorTasks minus AFT_FUEL_DOSER_ACTUATOR_IBB (13 entries); used for b718 and
     * ct718.
     */
    public static final STask[] ct718Tasks;

    /**
     * Key-on-engine-running coolant valve tasks, shared by every engine group that has a coolant
     * entry below.
     */
    public final static STask[] coolantTests;

    /**
     * De-aeration tasks for the aftertreatment doser and shutoff valve, shared the same way as
     * coolantTests.
     */
    public final static STask[] daerationTests;

    public static final STask[] koerActuatorTests;

    /**
     * CT-suffixed counterpart of actuatorTasks (14 entries), used only for ct11.
     */
    public static final STask[] ct11ActuatorTests;

	/**
	 * Same as ct11ActuatorTests minus EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_CT (13 entries); used
	 * for ct15.
	 */
	public static final STask[] ct15ActuatorTests;

    /**
     * KOER list without EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_KOER (12 entries against 13 in
     * koerActuatorTests). It is shared by i770 and ct15.
     */
    public static final STask[] i770KoerActuatorTests;

    /**
     * Key-off actuator list for i770: actuatorTasks minus EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR (13
     * entries).
     */
    public static final STask[] tasks;
	
    /**
     * The same two tasks as i367ActuatorTests, held in a separate array so each engine keeps its
     * own reference.
     */
    public static final STask[] i334ActuatorTests;
    
    public static final STask[] i367ActuatorTests;

    /**
     * These four maps are final but assigned only at the end of the second static block. The
     * EngineTestData overrides read them at call time, so they hold no entries until class
     * initialization completes.
     */
    private static final MapK<Engines, STask[]> actuatorTestsByEngine;
    private static final MapK<Engines, STask[]> koerActuatorTestsByEngine;
    private static final MapK<Engines, STask[]> coolantTestsByEngine;
    private static final MapK<Engines, STask[]> daerationTestsByEngine;

    static {
        // Runs first so that anything the rest of initialization touches through DataAccess
        // already sees the install-directory-backed instance.
        DataAccess.setInstance(new BlueDataAccess(Blue.getInstallDirectory()));

        // Installs an adapter that routes EngineTestData lookups to this class. Each override
        // looks up a map at call time rather than capturing it now, because the maps it reads are
        // assigned later in the second static block.
        EngineTestData.setInstance(new EngineTestData() {

            @Override
            public Collection<SResult> getResultSetByTestId(int id) {
                return BlueData.getResultSetByTestId(id);
            }

            @Override
            public Collection<STask> getSupportedTasks(DEngine dataEngine) {
                return BlueData.getSupportedTasks(dataEngine);
            }

            @Override
            public STask[] getActuatorTests(DEngine dataEngine) {
                // The key is the Engines value matched by Engines.find. An engine with no entry in
                // this map, such as military13, gets whatever getK returns for a missing key.
                return BlueData.actuatorTestsByEngine.getK(Engines.find(dataEngine));
            }

            @Override
            public STask[] getKOERActuatorTests(DEngine dataEngine) {
                // i334 and i367 have actuator entries but no KOER entry in this map.
                return BlueData.koerActuatorTestsByEngine.getK(Engines.find(dataEngine));
            }

            @Override
            public STask[] getCoolantTests(DEngine dataEngine) {
                return BlueData.coolantTestsByEngine.getK(Engines.find(dataEngine));
            }

            @Override
            public STask[] getKOERDaerationTests(DEngine dataEngine) {
                return BlueData.daerationTestsByEngine.getK(Engines.find(dataEngine));
            }
        });

        // Set before engine registration and before any task list is built, so that work runs with
        // ChangeLog disabled.
        ChangeLog.enabled = false;

        // A scan failure is logged as fatal but does not abort class initialization. The task
        // arrays and maps below are still built, so callers must not assume every Engines value
        // was registered.
        try {
            Engines.scanClasspathForAndRegisterEngineImplementations();

        } catch (Engines.ScanClasspathForEnginesException e) {
            logger.fatal("An error occurred while scanning the class path for and registering engine implementations.", e);
        }

        // The tables below list tasks by EngineTask constants. Each asSTasks call produces a
        // separate array, even when two lists hold the same tasks.
        actuatorTasks = asSTasks(EngineTask.EGR_POSITION_ACTUATOR, EngineTask.ETV_POSITION_ACTUATOR,
                                 EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR,
                                 EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR, EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB,
                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                                 EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                 EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                 EngineTask.COOLANT_MIXER_VALVE_ACTUATOR, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                                 EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR,
                                 EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                                 EngineTask.ENGINE_FAN_CONTROL_ACTUATOR, EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR);

        ct718Tasks = asSTasks(EngineTask.EGR_POSITION_ACTUATOR, EngineTask.ETV_POSITION_ACTUATOR,
                                 EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR,
                                 EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR, 
                                 EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                 EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                 EngineTask.COOLANT_MIXER_VALVE_ACTUATOR, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                                 EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR,
                                 EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                                 EngineTask.ENGINE_FAN_CONTROL_ACTUATOR, EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR);

        coolantTests = asSTasks(EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER,
                                EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER);

        daerationTests = asSTasks(EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_DEAREATION,
                                  EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_DEAREATION);

        koerActuatorTests = asSTasks(EngineTask.EGR_POSITION_ACTUATOR_KOER, EngineTask.ETV_POSITION_ACTUATOR_KOER,
                                     EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_KOER,
                                     EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_KOER,
                                     EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_KOER,
                                     EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_KOER,
                                     EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_KOER,
                                     EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER,
                                     EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER, EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_KOER,
                                     EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_KOER,
                                     EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_KOER,
                                     EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_KOER);

        ct11ActuatorTests = asSTasks(EngineTask.EGR_POSITION_ACTUATOR_CT, EngineTask.ETV_POSITION_ACTUATOR_CT,
                                     EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_CT,
                                     EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR_CT,
                                     EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_CT,
                                     EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_CT,
                                     EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_CT,
                                     EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_CT,
                                     EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_CT,
                                     EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_CT,
                                     EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_CT,
                                     EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_CT,
                                     EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_CT,
                                     EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_CT);

        ct15ActuatorTests = asSTasks(EngineTask.EGR_POSITION_ACTUATOR_CT, EngineTask.ETV_POSITION_ACTUATOR_CT,
				     EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR_CT,
				     EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_CT,
				     EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_CT,
				     EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_CT,
				     EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_CT,
				     EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_CT,
				     EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_CT,                                     
				     EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_CT,
				     EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_CT,
				     EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_CT,
				     EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_CT);
                                     
        i770KoerActuatorTests = asSTasks(EngineTask.EGR_POSITION_ACTUATOR_KOER, EngineTask.ETV_POSITION_ACTUATOR_KOER,
                                         EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_KOER,
                                         EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_KOER,
                                         EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_KOER,
                                         EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_KOER,
                                         EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER,
                                         EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_KOER,
                                         EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_KOER,
                                         EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_KOER,
                                         EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_KOER);

        tasks = asSTasks(EngineTask.EGR_POSITION_ACTUATOR, EngineTask.ETV_POSITION_ACTUATOR,
                         EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR, EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB,
                         EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                         EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR, EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                         EngineTask.COOLANT_MIXER_VALVE_ACTUATOR, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                         EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR, EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                         EngineTask.ENGINE_FAN_CONTROL_ACTUATOR, EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR);
                         
        // i334 and i367 use the same two tasks; they are kept in separate arrays so one can change
        // without affecting the other.
        i334ActuatorTests = asSTasks(EngineTask.AFT_FUEL_DOSER_ACTUATOR, EngineTask.AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR);

        i367ActuatorTests = asSTasks(EngineTask.AFT_FUEL_DOSER_ACTUATOR, EngineTask.AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR);
    }

    /**
     * These two maps are declared between the two static blocks on purpose. Java runs static
     * initializers in source order, so they are created after the first block and before the
     * second block fills them. If either declaration moved below the second block, the puts below
     * would run against a field that is still null.
     */
    private static final MapK<Engines, STask[]> engineTaskMap = new HashMapK<Engines, STask[]>();
    private static final MapK<Engines, TaskMenuItem[]> engineMenuItemMap = new HashMapK<Engines, TaskMenuItem[]>();

    static {


        // One array instance shared by i783, b716, ct718, ct764, b718 and b764, so any change to
        // its contents reaches all six engines. The cylinder block lists every subset of six
        // cylinders with two to five members: 15 + 20 + 15 + 6 = 56 entries, from CYL1_CYL2
        // through CYL2_CYL3_CLY4_CYL5_CYL6. NO_CYLINDER_DISABLE_IBB783 and ALL_DISABLED cover the
        // zero and all-six cases separately.
        final STask[] BIG_BORE_TASKS = asSTasks(EngineTask.KOER_AIR_MANAGEMENT_I783,
                                                EngineTask.RELATIVE_COMPRESSION_I783,
                                                EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                                EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                EngineTask.INJECTOR_1_DISABLE_IBB783,
                                                EngineTask.INJECTOR_2_DISABLE_IBB783,
                                                EngineTask.INJECTOR_3_DISABLE_IBB783,
                                                EngineTask.INJECTOR_4_DISABLE_IBB783,
                                                EngineTask.INJECTOR_5_DISABLE_IBB783,
                                                EngineTask.INJECTOR_6_DISABLE_IBB783,
                                                EngineTask.NO_CYLINDER_DISABLE_IBB783,
                                                EngineTask.CYLINDER_1_DISABLE_IBB783,
                                                EngineTask.CYLINDER_2_DISABLE_IBB7831,
                                                EngineTask.CYLINDER_3_DISABLE_IBB7831,
                                                EngineTask.CYLINDER_4_DISABLE_IBB7831,
                                                EngineTask.CYLINDER_5_DISABLE_IBB7831,
                                                EngineTask.CYLINDER_6_DISABLE_IBB7831,
                                                
                                                EngineTask.CYL1_CYL2, EngineTask.CYL1_CYL3, EngineTask.CYL1_CYL4,
                                                EngineTask.CYL1_CYL5, EngineTask.CYL1_CYL6, EngineTask.CYL2_CYL3,
                                                EngineTask.CYL2_CYL4, EngineTask.CYL2_CYL5, EngineTask.CYL2_CYL6,
                                                EngineTask.CYL3_CYL4, EngineTask.CYL3_CYL5, EngineTask.CYL3_CYL6,
                                                EngineTask.CYL4_CYL5, EngineTask.CYL4_CYL6, EngineTask.CYL5_CYL6,
                                                EngineTask.CYL1_CYL2_CLY3, EngineTask.CYL1_CYL2_CLY4,
                                                EngineTask.CYL1_CYL2_CLY5, EngineTask.CYL1_CYL2_CLY6,
                                                EngineTask.CYL3_CYL4_CLY6, EngineTask.CYL1_CYL3_CLY4,
                                                EngineTask.CYL1_CYL3_CLY5, EngineTask.CYL1_CYL3_CLY6,
                                                EngineTask.CYL1_CYL4_CLY5, EngineTask.CYL1_CYL4_CLY6,
                                                EngineTask.CYL1_CYL5_CLY6, EngineTask.CYL2_CYL3_CLY4,
                                                EngineTask.CYL2_CYL3_CLY5, EngineTask.CYL2_CYL3_CLY6,
                                                EngineTask.CYL2_CYL4_CLY5, EngineTask.CYL2_CYL4_CLY6,
                                                EngineTask.CYL2_CYL5_CLY6, EngineTask.CYL3_CYL4_CLY5,
                                                EngineTask.CYL3_CYL5_CLY6, EngineTask.CYL4_CYL5_CLY6,
                                                EngineTask.CYL1_CYL2_CLY3_CYL4, EngineTask.CYL1_CYL2_CLY3_CYL5,
                                                EngineTask.CYL1_CYL2_CLY3_CYL6, EngineTask.CYL1_CYL3_CLY4_CYL5,
                                                EngineTask.CYL1_CYL3_CLY4_CYL6, EngineTask.CYL1_CYL4_CLY5_CYL6,
                                                EngineTask.CYL2_CYL3_CLY4_CYL5, EngineTask.CYL1_CYL3_CLY5_CYL6,
                                                EngineTask.CYL1_CYL2_CLY4_CYL5, EngineTask.CYL1_CYL2_CLY4_CYL6,
                                                EngineTask.CYL1_CYL2_CLY5_CYL6, EngineTask.CYL2_CYL3_CLY4_CYL6,
                                                EngineTask.CYL2_CYL3_CLY5_CYL6, EngineTask.CYL2_CYL4_CLY5_CYL6,
                                                EngineTask.CYL3_CYL4_CLY5_CYL6,
                                                EngineTask.CYL1_CYL2_CLY3_CYL4_CYL5,
                                                EngineTask.CYL1_CYL2_CLY3_CYL4_CYL6,
                                                EngineTask.CYL1_CYL2_CLY3_CYL5_CYL6,
                                                EngineTask.CYL1_CYL2_CLY4_CYL5_CYL6,
                                                EngineTask.CYL1_CYL3_CLY4_CYL5_CYL6,
                                                EngineTask.CYL2_CYL3_CLY4_CYL5_CYL6,
                                                
                                                EngineTask.ALL_DISABLED, EngineTask.HIGH_PRESSURE_PUMP_I783, 
                EngineTask.MANUAL_FAN_DRIVE, EngineTask.O2_SENSOR_ADAPTATION, EngineTask.INLET_AIR_HEATER_TEST,
								EngineTask.EGR_POSITION_ACTUATOR, EngineTask.ETV_POSITION_ACTUATOR,
								EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR, EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR,
								EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB, EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
								EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR, EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
								EngineTask.COOLANT_MIXER_VALVE_ACTUATOR, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
								EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR, EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
								EngineTask.ENGINE_FAN_CONTROL_ACTUATOR, EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR,

								EngineTask.EGR_POSITION_ACTUATOR_KOER, EngineTask.ETV_POSITION_ACTUATOR_KOER,
								EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_KOER, EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_KOER,
								EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_KOER, EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_KOER,
								EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_KOER, EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER,
								EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER, EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_KOER,
								EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_KOER, EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_KOER,
								EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_KOER,
								EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_DEAREATION,
                                                                EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_DEAREATION,
						EngineTask.CANCEL_CURRENT_TEST_J1939);

        // The license check is evaluated once, while the class loads. A license change after that
        // does not rebuild these tables, and every isLite branch below follows the same rule.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineTaskMap.put(Engines.i63BX,
                              asSTasks(EngineTask.KOEO_STANDARD_J1708, EngineTask.KOEO_INJECTOR_J1708,
                                       EngineTask.KOEO_CONTINUOUS_MONITOR, EngineTask.KOEO_OUTPUT_STATE_LOW,
                                       EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                       EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                       EngineTask.CANCEL_CURRENT_TEST_J1708));

        } else {
            // The lite package keeps only the standard KOEO and KOER tests plus the J1708 cancel
            // task.
            engineTaskMap.put(Engines.i63BX, asSTasks(EngineTask.KOEO_STANDARD_J1708, EngineTask.KOER_STANDARD,
                                                      EngineTask.CANCEL_CURRENT_TEST_J1708));
        }

        engineTaskMap.put(Engines.v83BX,
                          asSTasks(EngineTask.KOEO_STANDARD_J1708, EngineTask.KOEO_INJECTOR_J1708,
                                   EngineTask.KOEO_CONTINUOUS_MONITOR, EngineTask.KOEO_OUTPUT_STATE_LOW,
                                   EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                   EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                   EngineTask.CANCEL_CURRENT_TEST_J1708));
        // i308 and t444e currently have the same nine-task list as v83BX and i63BX in the full
        // package.
        engineTaskMap.put(Engines.i308,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708));
        engineTaskMap.put(Engines.t444e,  asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708));
        // Same J1708 family as above, extended with glow-plug output state, relative compression,
        // air management and per-injector disable tasks for six cylinders. The injector tasks are
        // listed from 6 down to 1.
        engineTaskMap.put(Engines.v126,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                                   EngineTask.RELATIVE_COMPRESSION, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_CONTINUOUS_MONITOR, EngineTask.KOER_AIR_MANAGEMENT,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708, EngineTask.INJECTOR_6_DISABLE,
                                                   EngineTask.INJECTOR_5_DISABLE, EngineTask.INJECTOR_4_DISABLE,
                                                   EngineTask.INJECTOR_3_DISABLE, EngineTask.INJECTOR_2_DISABLE,
                                                   EngineTask.INJECTOR_1_DISABLE, EngineTask.INJECTOR_PERFORMANCE));
        // Eight-cylinder variant: injector disable tasks run from 8 down to 1, and VGT low, medium
        // and high output states are added.
        engineTaskMap.put(Engines.v128,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                                   EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                                   EngineTask.RELATIVE_COMPRESSION, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_AIR_MANAGEMENT, EngineTask.KOER_CONTINUOUS_MONITOR,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708,
                                                   EngineTask.INJECTOR_8_DISABLE, EngineTask.INJECTOR_7_DISABLE,
                                                   EngineTask.INJECTOR_6_DISABLE, EngineTask.INJECTOR_5_DISABLE,
                                                   EngineTask.INJECTOR_4_DISABLE, EngineTask.INJECTOR_3_DISABLE,
                                                   EngineTask.INJECTOR_2_DISABLE, EngineTask.INJECTOR_1_DISABLE,
                                                   EngineTask.INJECTOR_PERFORMANCE));
        // Same as v128 without INJECTOR_PERFORMANCE.
        engineTaskMap.put(Engines.v136,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                                   EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                                   EngineTask.RELATIVE_COMPRESSION, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_AIR_MANAGEMENT, EngineTask.KOER_CONTINUOUS_MONITOR,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708,
                                                   EngineTask.INJECTOR_8_DISABLE, EngineTask.INJECTOR_7_DISABLE,
                                                   EngineTask.INJECTOR_6_DISABLE, EngineTask.INJECTOR_5_DISABLE,
                                                   EngineTask.INJECTOR_4_DISABLE, EngineTask.INJECTOR_3_DISABLE,
                                                   EngineTask.INJECTOR_2_DISABLE, EngineTask.INJECTOR_1_DISABLE));
        engineTaskMap.put(Engines.i313,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                                   EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                                   EngineTask.RELATIVE_COMPRESSION, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_CONTINUOUS_MONITOR, EngineTask.KOER_AIR_MANAGEMENT,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708,
                                                   EngineTask.INJECTOR_6_DISABLE, EngineTask.INJECTOR_5_DISABLE,
                                                   EngineTask.INJECTOR_4_DISABLE, EngineTask.INJECTOR_3_DISABLE,
                                                   EngineTask.INJECTOR_2_DISABLE, EngineTask.INJECTOR_1_DISABLE,
                                                   EngineTask.INJECTOR_PERFORMANCE));
        engineTaskMap.put(Engines.i341,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                                   EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                                   EngineTask.RELATIVE_COMPRESSION, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_CONTINUOUS_MONITOR, EngineTask.KOER_AIR_MANAGEMENT,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708,
                                                   EngineTask.INJECTOR_6_DISABLE, EngineTask.INJECTOR_5_DISABLE,
                                                   EngineTask.INJECTOR_4_DISABLE, EngineTask.INJECTOR_3_DISABLE,
                                                   EngineTask.INJECTOR_2_DISABLE, EngineTask.INJECTOR_1_DISABLE,
                                                   EngineTask.INJECTOR_PERFORMANCE));
        // First J1939 engine in this table; its tasks, including the cancel task, use the J1939
        // variants instead of J1708.
        engineTaskMap.put(Engines.i326,   asSTasks(EngineTask.KOEO_STANDARD_J1939,
                                                   EngineTask.KOEO_INJECTOR_J1939,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                                   EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                                   EngineTask.KOER_STANDARD_J1939, EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_LOW_J1939,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM_J1939,
                                                   EngineTask.KOER_VGT_OUTPUT_STATE_HIGH_J1939,
                                                   EngineTask.RELATIVE_COMPRESSION_J1939,
                                                   EngineTask.INJECTOR_1_DISABLE_J1939,
                                                   EngineTask.INJECTOR_2_DISABLE_J1939,
                                                   EngineTask.INJECTOR_3_DISABLE_J1939,
                                                   EngineTask.INJECTOR_4_DISABLE_J1939,
                                                   EngineTask.INJECTOR_5_DISABLE_J1939,
                                                   EngineTask.INJECTOR_6_DISABLE_J1939,
                                                   EngineTask.KOEO_CONTINUOUS_MONITOR_J1939, 
                                                   EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                   EngineTask.INJECTOR_PERFORMANCE,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1939));


        // Includes AFT_FUEL_DOSER_ACTUATOR and AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR, the same two
        // tasks held in i334ActuatorTests further down.
        engineTaskMap.put(Engines.i334, asSTasks(EngineTask.KOEO_STANDARD_J1939, EngineTask.KOEO_INJECTOR_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                                 EngineTask.KOER_STANDARD_J1939, EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                                 EngineTask.RELATIVE_COMPRESSION_J1939,
                                                 EngineTask.INJECTOR_1_DISABLE_J1939,
                                                 EngineTask.INJECTOR_2_DISABLE_J1939,
                                                 EngineTask.INJECTOR_3_DISABLE_J1939,
                                                 EngineTask.INJECTOR_4_DISABLE_J1939,
                                                 EngineTask.INJECTOR_5_DISABLE_J1939,
                                                 EngineTask.INJECTOR_6_DISABLE_J1939,
                                                 EngineTask.DOSING_DEAERATION, 
                                                 EngineTask.KOEO_CONTINUOUS_MONITOR_I334,
                                                 EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                 EngineTask.KOER_MAF_SENSOR_TEST,
                                                 EngineTask.CANCEL_CURRENT_TEST_J1939,
                                                 EngineTask.KOER_DOSER_AFT_SYSTEM_TEST,
                                                 EngineTask.AFT_FUEL_DOSER_ACTUATOR,
                                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR));


        // Uses RELATIVE_COMPRESSION_V134 rather than RELATIVE_COMPRESSION_J1939, and adds DOC
        // cleaning and the DPR regeneration inhibit.
        engineTaskMap.put(Engines.v134,
                          asSTasks(EngineTask.KOEO_STANDARD_J1939, EngineTask.KOEO_INJECTOR_J1939,
                                   EngineTask.KOEO_OUTPUT_STATE_LOW_J1939, EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                   EngineTask.KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL, EngineTask.KOER_STANDARD_J1939,
                                   EngineTask.KOER_AIR_MANAGEMENT_J1939, EngineTask.KOER_VGT_OUTPUT_STATE_LOW_J1939,
                                   EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM_J1939,
                                   EngineTask.KOER_VGT_OUTPUT_STATE_HIGH_J1939,
                                   EngineTask.INJECTOR_1_DISABLE_J1939, EngineTask.INJECTOR_2_DISABLE_J1939,
                                   EngineTask.INJECTOR_3_DISABLE_J1939, EngineTask.INJECTOR_4_DISABLE_J1939,
                                   EngineTask.INJECTOR_5_DISABLE_J1939, EngineTask.INJECTOR_6_DISABLE_J1939,
                                   EngineTask.INJECTOR_7_DISABLE_J1939, EngineTask.INJECTOR_8_DISABLE_J1939,
                                   EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                   EngineTask.RELATIVE_COMPRESSION_V134,
                                   EngineTask.ONBOARD_FILTER_CLEANLINESS, 
                                   EngineTask.DOC_CLEANING,
                                   EngineTask.INHIBIT_DPR_REGENERATION,
                                   EngineTask.CANCEL_CURRENT_TEST_J1939));
        engineTaskMap.put(Engines.v152,
                          asSTasks(EngineTask.KOEO_STANDARD_J1939, EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                   EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939, EngineTask.KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL,
                                   EngineTask.KOER_STANDARD_J1939, EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                   EngineTask.RELATIVE_COMPRESSION_J1939, EngineTask.INJECTOR_1_DISABLE_J1939,
                                   EngineTask.INJECTOR_2_DISABLE_J1939, EngineTask.INJECTOR_3_DISABLE_J1939,
                                   EngineTask.INJECTOR_4_DISABLE_J1939, EngineTask.INJECTOR_5_DISABLE_J1939,
                                   EngineTask.INJECTOR_6_DISABLE_J1939, EngineTask.INJECTOR_7_DISABLE_J1939,
                                   EngineTask.INJECTOR_8_DISABLE_J1939, EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                   EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                   EngineTask.CANCEL_CURRENT_TEST_J1939, EngineTask.KOER_MAF_SENSOR_TEST));


        // The blank lines between entries have no effect; the task order is what matters.
        engineTaskMap.put(Engines.v155, asSTasks(

                                                EngineTask.KOEO_STANDARD_J1939,

                                                EngineTask.KOEO_INJECTOR_J1939,

                                                EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,

                                                EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,

                                                EngineTask.KOEO_OUTPUT_STATE_GLOW_PLUG_INTAKE_AIR_HEATER_CONTROL,

                                                EngineTask.KOER_STANDARD_J1939,

                                                EngineTask.RELATIVE_COMPRESSION_J1939,

                                                EngineTask.INJECTOR_1_DISABLE_J1939,

                                                EngineTask.INJECTOR_2_DISABLE_J1939,

                                                EngineTask.INJECTOR_3_DISABLE_J1939,

                                                EngineTask.INJECTOR_4_DISABLE_J1939,

                                                EngineTask.INJECTOR_5_DISABLE_J1939,

                                                EngineTask.INJECTOR_6_DISABLE_J1939,

                                                EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,

                                                EngineTask.ONBOARD_FILTER_CLEANLINESS,

                                                EngineTask.INJECTOR_PERFORMANCE,

                                                EngineTask.INHIBIT_DPR_REGENERATION, EngineTask.CANCEL_CURRENT_TEST_J1939));
        engineTaskMap.put(Engines.i335, asSTasks(EngineTask.KOEO_STANDARD_J1939, EngineTask.KOEO_INJECTOR_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                                 EngineTask.KOER_STANDARD_J1939, EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                                 EngineTask.KOER_VGT_OUTPUT_STATE_LOW_J1939,
                                                 EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM_J1939,
                                                 EngineTask.KOER_VGT_OUTPUT_STATE_HIGH_J1939,
                                                 EngineTask.RELATIVE_COMPRESSION_J1939,
                                                 EngineTask.INJECTOR_1_DISABLE_J1939,
                                                 EngineTask.INJECTOR_2_DISABLE_J1939,
                                                 EngineTask.INJECTOR_3_DISABLE_J1939,
                                                 EngineTask.INJECTOR_4_DISABLE_J1939,
                                                 EngineTask.INJECTOR_5_DISABLE_J1939,
                                                 EngineTask.INJECTOR_6_DISABLE_J1939,
                                                 EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                                 EngineTask.CANCEL_CURRENT_TEST_J1939));
        // Uses the IBB injector disable variants and a plain ACTUATORS task instead of the
        // individual actuator tasks listed for the big-bore engines.
        engineTaskMap.put(Engines.i766, asSTasks(EngineTask.RELATIVE_COMPRESSION_J1939,
                                                 EngineTask.ONBOARD_FILTER_CLEANLINESS, EngineTask.ACTUATORS,
                                                 EngineTask.ENGINE_RUNUP, EngineTask.INJECTOR_1_DISABLE_IBB,
                                                 EngineTask.INJECTOR_2_DISABLE_IBB,
                                                 EngineTask.INJECTOR_3_DISABLE_IBB,
                                                 EngineTask.INJECTOR_4_DISABLE_IBB,
                                                 EngineTask.INJECTOR_5_DISABLE_IBB,
                                                 EngineTask.INJECTOR_6_DISABLE_IBB, EngineTask.AFI_FLOW_TEST,
                                                 EngineTask.AFS_LEAK_TEST, EngineTask.AFT_SYSTEM_LEAK_TEST,                                                                                                             
                                                 EngineTask.HIGH_PRESSURE_PUMP,
                                                 EngineTask.CANCEL_CURRENT_TEST_J1939));



        // These four engines share the single BIG_BORE_TASKS array instance; b718 and b764 are
        // added further down.
        engineTaskMap.put(Engines.i783, BIG_BORE_TASKS);
        engineTaskMap.put(Engines.b716, BIG_BORE_TASKS);
        engineTaskMap.put(Engines.ct718, BIG_BORE_TASKS);
        engineTaskMap.put(Engines.ct764, BIG_BORE_TASKS);

        // ct11 uses the CT-suffixed variants for air management, continuous monitor, filter
        // cleanliness, high-pressure pump, fan drive, O2 adaptation and every actuator. It has no
        // cylinder-combination or KOER actuator entries.
        engineTaskMap.put(Engines.ct11, asSTasks(EngineTask.KOER_AIR_MANAGEMENT_CT,
                                                             EngineTask.RELATIVE_COMPRESSION_I783,
                                                             EngineTask.KOEO_CONTINUOUS_MONITOR_CT,
                                                             EngineTask.ONBOARD_FILTER_CLEANLINESS_CT,
                                                             EngineTask.INJECTOR_1_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_2_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_3_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_4_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_5_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_6_DISABLE_IBB783,
                                                             EngineTask.NO_CYLINDER_DISABLE_IBB783,
                                                             EngineTask.CYLINDER_1_DISABLE_IBB783,
                                                             EngineTask.CYLINDER_2_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_3_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_4_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_5_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_6_DISABLE_IBB7831,
                                                             EngineTask.HIGH_PRESSURE_PUMP_CT,
                                                             EngineTask.MANUAL_FAN_DRIVE_CT,
                                                             EngineTask.O2_SENSOR_ADAPTATION_CT,
                                                             EngineTask.INLET_AIR_HEATER_TEST,
                                                             EngineTask.EGR_POSITION_ACTUATOR_CT,
                                                             EngineTask.ETV_POSITION_ACTUATOR_CT,
                                                             EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_CT,
                                                             EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR_CT,
                                                             EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_CT,
                                                             EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_CT,
                                                             EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_CT,
                                                             EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_CT,
                                                             EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_CT,
                                                             EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_CT,
                                                             EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_CT,
                                                             EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_CT,
                                                             EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_CT,
                                                             EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_CT,
                                                             EngineTask.CANCEL_CURRENT_TEST_J1939));
        // Written out in full rather than reusing BIG_BORE_TASKS. It differs from that list by
        // omitting EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR and its KOER variant, and it puts the 56
        // cylinder-combination tasks first.
        engineTaskMap.put(Engines.ct15, asSTasks(EngineTask.CYL1_CYL2, EngineTask.CYL1_CYL3, EngineTask.CYL1_CYL4,
                                                             EngineTask.CYL1_CYL5, EngineTask.CYL1_CYL6, EngineTask.CYL2_CYL3,
                                                             EngineTask.CYL2_CYL4, EngineTask.CYL2_CYL5, EngineTask.CYL2_CYL6,
                                                             EngineTask.CYL3_CYL4, EngineTask.CYL3_CYL5, EngineTask.CYL3_CYL6,
                                                             EngineTask.CYL4_CYL5, EngineTask.CYL4_CYL6, EngineTask.CYL5_CYL6,
                                                             EngineTask.CYL1_CYL2_CLY3, EngineTask.CYL1_CYL2_CLY4,
                                                             EngineTask.CYL1_CYL2_CLY5, EngineTask.CYL1_CYL2_CLY6,
                                                             EngineTask.CYL3_CYL4_CLY6, EngineTask.CYL1_CYL3_CLY4,
                                                             EngineTask.CYL1_CYL3_CLY5, EngineTask.CYL1_CYL3_CLY6,
                                                             EngineTask.CYL1_CYL4_CLY5, EngineTask.CYL1_CYL4_CLY6,
                                                             EngineTask.CYL1_CYL5_CLY6, EngineTask.CYL2_CYL3_CLY4,
                                                             EngineTask.CYL2_CYL3_CLY5, EngineTask.CYL2_CYL3_CLY6,
                                                             EngineTask.CYL2_CYL4_CLY5, EngineTask.CYL2_CYL4_CLY6,
                                                             EngineTask.CYL2_CYL5_CLY6, EngineTask.CYL3_CYL4_CLY5,
                                                             EngineTask.CYL3_CYL5_CLY6, EngineTask.CYL4_CYL5_CLY6,
                                                             EngineTask.CYL1_CYL2_CLY3_CYL4, EngineTask.CYL1_CYL2_CLY3_CYL5,
                                                             EngineTask.CYL1_CYL2_CLY3_CYL6, EngineTask.CYL1_CYL3_CLY4_CYL5,
                                                             EngineTask.CYL1_CYL3_CLY4_CYL6, EngineTask.CYL1_CYL4_CLY5_CYL6,
                                                             EngineTask.CYL2_CYL3_CLY4_CYL5, EngineTask.CYL1_CYL3_CLY5_CYL6,
                                                             EngineTask.CYL1_CYL2_CLY4_CYL5, EngineTask.CYL1_CYL2_CLY4_CYL6,
                                                             EngineTask.CYL1_CYL2_CLY5_CYL6, EngineTask.CYL2_CYL3_CLY4_CYL6,
                                                             EngineTask.CYL2_CYL3_CLY5_CYL6, EngineTask.CYL2_CYL4_CLY5_CYL6,
                                                             EngineTask.CYL3_CYL4_CLY5_CYL6, EngineTask.CYL1_CYL2_CLY3_CYL4_CYL5,
                                                             EngineTask.CYL1_CYL2_CLY3_CYL4_CYL6, EngineTask.CYL1_CYL2_CLY3_CYL5_CYL6,
                                                             EngineTask.CYL1_CYL2_CLY4_CYL5_CYL6, EngineTask.CYL1_CYL3_CLY4_CYL5_CYL6,
                                                             EngineTask.CYL2_CYL3_CLY4_CYL5_CYL6,

                                                             EngineTask.ALL_DISABLED,
                                                             EngineTask.KOER_AIR_MANAGEMENT_I783,
                                                             EngineTask.RELATIVE_COMPRESSION_I783,
                                                             EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                                             EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                             EngineTask.INJECTOR_1_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_2_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_3_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_4_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_5_DISABLE_IBB783,
                                                             EngineTask.INJECTOR_6_DISABLE_IBB783,
                                                             EngineTask.NO_CYLINDER_DISABLE_IBB783,
                                                             EngineTask.CYLINDER_1_DISABLE_IBB783,
                                                             EngineTask.CYLINDER_2_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_3_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_4_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_5_DISABLE_IBB7831,
                                                             EngineTask.CYLINDER_6_DISABLE_IBB7831,
                                                             EngineTask.HIGH_PRESSURE_PUMP_I783,
                                                             EngineTask.MANUAL_FAN_DRIVE,
                                                             EngineTask.O2_SENSOR_ADAPTATION,
                                                             EngineTask.INLET_AIR_HEATER_TEST,
                                                             EngineTask.EGR_POSITION_ACTUATOR,
                                                             EngineTask.ETV_POSITION_ACTUATOR,
                                                             EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR,
                                                             EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB,
                                                             EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                                                             EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                                             EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                                             EngineTask.COOLANT_MIXER_VALVE_ACTUATOR,
                                                             EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                                                             EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR,
                                                             EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                                                             EngineTask.ENGINE_FAN_CONTROL_ACTUATOR,
                                                             EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR,

                                                             EngineTask.EGR_POSITION_ACTUATOR_KOER,
                                                             EngineTask.ETV_POSITION_ACTUATOR_KOER,
                                                             EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_KOER,
                                                             EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_KOER,
                                                             EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_KOER,
                                                             EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_KOER,
                                                             EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER,
                                                             EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER,
                                                             EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_KOER,
                                                             EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_KOER,
                                                             EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_KOER,
                                                             EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_KOER,
                                                             EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_DEAREATION,
                                                             EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_DEAREATION,

                                                             EngineTask.CANCEL_CURRENT_TEST_J1939));

        // Same contents and order as the ct15 list, but built as a separate array.
        engineTaskMap.put(Engines.i770, asSTasks(EngineTask.CYL1_CYL2, EngineTask.CYL1_CYL3, EngineTask.CYL1_CYL4,
                                                 EngineTask.CYL1_CYL5, EngineTask.CYL1_CYL6, EngineTask.CYL2_CYL3,
                                                 EngineTask.CYL2_CYL4, EngineTask.CYL2_CYL5, EngineTask.CYL2_CYL6,
                                                 EngineTask.CYL3_CYL4, EngineTask.CYL3_CYL5, EngineTask.CYL3_CYL6,
                                                 EngineTask.CYL4_CYL5, EngineTask.CYL4_CYL6, EngineTask.CYL5_CYL6,
                                                 EngineTask.CYL1_CYL2_CLY3, EngineTask.CYL1_CYL2_CLY4,
                                                 EngineTask.CYL1_CYL2_CLY5, EngineTask.CYL1_CYL2_CLY6,
                                                 EngineTask.CYL3_CYL4_CLY6, EngineTask.CYL1_CYL3_CLY4,
                                                 EngineTask.CYL1_CYL3_CLY5, EngineTask.CYL1_CYL3_CLY6,
                                                 EngineTask.CYL1_CYL4_CLY5, EngineTask.CYL1_CYL4_CLY6,
                                                 EngineTask.CYL1_CYL5_CLY6, EngineTask.CYL2_CYL3_CLY4,
                                                 EngineTask.CYL2_CYL3_CLY5, EngineTask.CYL2_CYL3_CLY6,
                                                 EngineTask.CYL2_CYL4_CLY5, EngineTask.CYL2_CYL4_CLY6,
                                                 EngineTask.CYL2_CYL5_CLY6, EngineTask.CYL3_CYL4_CLY5,
                                                 EngineTask.CYL3_CYL5_CLY6, EngineTask.CYL4_CYL5_CLY6,
                                                 EngineTask.CYL1_CYL2_CLY3_CYL4, EngineTask.CYL1_CYL2_CLY3_CYL5,
                                                 EngineTask.CYL1_CYL2_CLY3_CYL6, EngineTask.CYL1_CYL3_CLY4_CYL5,
                                                 EngineTask.CYL1_CYL3_CLY4_CYL6, EngineTask.CYL1_CYL4_CLY5_CYL6,
                                                 EngineTask.CYL2_CYL3_CLY4_CYL5, EngineTask.CYL1_CYL3_CLY5_CYL6,
                                                 EngineTask.CYL1_CYL2_CLY4_CYL5, EngineTask.CYL1_CYL2_CLY4_CYL6,
                                                 EngineTask.CYL1_CYL2_CLY5_CYL6, EngineTask.CYL2_CYL3_CLY4_CYL6,
                                                 EngineTask.CYL2_CYL3_CLY5_CYL6, EngineTask.CYL2_CYL4_CLY5_CYL6,
                                                 EngineTask.CYL3_CYL4_CLY5_CYL6, EngineTask.CYL1_CYL2_CLY3_CYL4_CYL5,
                                                 EngineTask.CYL1_CYL2_CLY3_CYL4_CYL6, EngineTask.CYL1_CYL2_CLY3_CYL5_CYL6,
                                                 EngineTask.CYL1_CYL2_CLY4_CYL5_CYL6, EngineTask.CYL1_CYL3_CLY4_CYL5_CYL6,
                                                 EngineTask.CYL2_CYL3_CLY4_CYL5_CYL6,

                                                 EngineTask.ALL_DISABLED,
                                                 EngineTask.KOER_AIR_MANAGEMENT_I783,
                                                 EngineTask.RELATIVE_COMPRESSION_I783,
                                                 EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                                 EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                 EngineTask.INJECTOR_1_DISABLE_IBB783,
                                                 EngineTask.INJECTOR_2_DISABLE_IBB783,
                                                 EngineTask.INJECTOR_3_DISABLE_IBB783,
                                                 EngineTask.INJECTOR_4_DISABLE_IBB783,
                                                 EngineTask.INJECTOR_5_DISABLE_IBB783,
                                                 EngineTask.INJECTOR_6_DISABLE_IBB783,
                                                 EngineTask.NO_CYLINDER_DISABLE_IBB783,
                                                 EngineTask.CYLINDER_1_DISABLE_IBB783,
                                                 EngineTask.CYLINDER_2_DISABLE_IBB7831,
                                                 EngineTask.CYLINDER_3_DISABLE_IBB7831,
                                                 EngineTask.CYLINDER_4_DISABLE_IBB7831,
                                                 EngineTask.CYLINDER_5_DISABLE_IBB7831,
                                                 EngineTask.CYLINDER_6_DISABLE_IBB7831,
                                                 EngineTask.HIGH_PRESSURE_PUMP_I783,
                                                 EngineTask.MANUAL_FAN_DRIVE,
                                                 EngineTask.O2_SENSOR_ADAPTATION,
                                                 EngineTask.INLET_AIR_HEATER_TEST,
                                                 EngineTask.EGR_POSITION_ACTUATOR,
                                                 EngineTask.ETV_POSITION_ACTUATOR,
                                                 EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR,
                                                 EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB,
                                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                                                 EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                                 EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                                 EngineTask.COOLANT_MIXER_VALVE_ACTUATOR,
                                                 EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                                                 EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR,
                                                 EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                                                 EngineTask.ENGINE_FAN_CONTROL_ACTUATOR,
                                                 EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR,

                                                 EngineTask.EGR_POSITION_ACTUATOR_KOER,
                                                 EngineTask.ETV_POSITION_ACTUATOR_KOER,
                                                 EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_KOER,
                                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_KOER,
                                                 EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR_KOER,
                                                 EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR_KOER,
                                                 EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER,
                                                 EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER,
                                                 EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_KOER,
                                                 EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_KOER,
                                                 EngineTask.ENGINE_FAN_CONTROL_ACTUATOR_KOER,
                                                 EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR_KOER,
                                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_DEAREATION,
                                                 EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_DEAREATION,

                                                 EngineTask.CANCEL_CURRENT_TEST_J1939));
        engineTaskMap.put(Engines.b718, BIG_BORE_TASKS);
        // Reduced big-bore list: no cylinder-combination tasks, no cylinder-by-cylinder disable,
        // and only five key-off actuators.
        engineTaskMap.put(Engines.military13, asSTasks(EngineTask.KOER_AIR_MANAGEMENT_I783,
                                                       EngineTask.RELATIVE_COMPRESSION_I783,
                                                       EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                                       EngineTask.INJECTOR_1_DISABLE_IBB783,
                                                       EngineTask.INJECTOR_2_DISABLE_IBB783,
                                                       EngineTask.INJECTOR_3_DISABLE_IBB783,
                                                       EngineTask.INJECTOR_4_DISABLE_IBB783,
                                                       EngineTask.INJECTOR_5_DISABLE_IBB783,
                                                       EngineTask.INJECTOR_6_DISABLE_IBB783,
                                                       EngineTask.NO_CYLINDER_DISABLE_IBB783,
                                                       EngineTask.ALL_DISABLED, EngineTask.HIGH_PRESSURE_PUMP_I783,
                                                       EngineTask.MANUAL_FAN_DRIVE, EngineTask.O2_SENSOR_ADAPTATION,
                                                       EngineTask.INLET_AIR_HEATER_TEST,
                                                       EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR,
                                                       EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                                       EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                                       EngineTask.ENGINE_FAN_CONTROL_ACTUATOR,
                                                       EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR,
                                                       EngineTask.CANCEL_CURRENT_TEST_J1939));
        engineTaskMap.put(Engines.v179, asSTasks(EngineTask.KOEO_STANDARD_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL,
                                                 EngineTask.KOER_STANDARD_J1939,
                                                 EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                                 EngineTask.RELATIVE_COMPRESSION_J1939,
                                                 EngineTask.INJECTOR_1_DISABLE_J1939,
                                                 EngineTask.INJECTOR_2_DISABLE_J1939,
                                                 EngineTask.INJECTOR_3_DISABLE_J1939,
                                                 EngineTask.INJECTOR_4_DISABLE_J1939,
                                                 EngineTask.INJECTOR_5_DISABLE_J1939,
                                                 EngineTask.INJECTOR_6_DISABLE_J1939,
                                                 EngineTask.INJECTOR_7_DISABLE_J1939,
                                                 EngineTask.INJECTOR_8_DISABLE_J1939,
                                                 EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                 EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                                 EngineTask.CANCEL_CURRENT_TEST_J1939, EngineTask.KOER_MAF_SENSOR_TEST));
        engineTaskMap.put(Engines.b764, BIG_BORE_TASKS);

        engineTaskMap.put(Engines.i367, asSTasks(EngineTask.KOEO_STANDARD_J1939, EngineTask.KOEO_INJECTOR_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                                 EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                                 EngineTask.KOER_STANDARD_J1939, EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                                 EngineTask.RELATIVE_COMPRESSION_J1939,
                                                 EngineTask.INJECTOR_1_DISABLE_J1939,
                                                 EngineTask.INJECTOR_2_DISABLE_J1939,
                                                 EngineTask.INJECTOR_3_DISABLE_J1939,
                                                 EngineTask.INJECTOR_4_DISABLE_J1939,
                                                 EngineTask.INJECTOR_5_DISABLE_J1939,
                                                 EngineTask.INJECTOR_6_DISABLE_J1939,
                                                 EngineTask.DOSING_DEAERATION,
                                                 EngineTask.KOEO_CONTINUOUS_MONITOR_I334,
                                                 EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                                 EngineTask.KOER_MAF_SENSOR_TEST,
                                                 EngineTask.CANCEL_CURRENT_TEST_J1939,
                                                 EngineTask.KOER_DOSER_AFT_SYSTEM_TEST,
                                                 EngineTask.AFT_FUEL_DOSER_ACTUATOR,
                                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR));
        // Covers tasks from several engine families so one engine can exercise J1939 runup,
        // actuator, aftertreatment and injector tasks.
        engineTaskMap.put(Engines.j1939SIM, asSTasks(EngineTask.KOEO_STANDARD_J1939,
                                                     EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                                     EngineTask.MANUAL_FAN_DRIVE,
                                                     EngineTask.ENGINE_RUNUP_I783_ALL_CYLINDERS,
                                                     EngineTask.ENGINE_RUNUP_I783_CYLINDER_1,
                                                     EngineTask.ENGINE_RUNUP_I783_CYLINDER_2,
                                                     EngineTask.ENGINE_RUNUP_I783_CYLINDER_3,
                                                     EngineTask.ENGINE_RUNUP_I783_CYLINDER_4,
                                                     EngineTask.ENGINE_RUNUP_I783_CYLINDER_5,
                                                     EngineTask.ENGINE_RUNUP_I783_CYLINDER_6,
                                                     EngineTask.INJECTOR_1_DISABLE_J1939,
                                                     EngineTask.INJECTOR_2_DISABLE_J1939,
                                                     EngineTask.INJECTOR_3_DISABLE_J1939,
                                                     EngineTask.INJECTOR_4_DISABLE_J1939,
                                                     EngineTask.INJECTOR_5_DISABLE_J1939,
                                                     EngineTask.INJECTOR_6_DISABLE_J1939,
                                                     EngineTask.INJECTOR_7_DISABLE_J1939,
                                                     EngineTask.INJECTOR_8_DISABLE_J1939,
                                                     EngineTask.HIGH_PRESSURE_PUMP_I783,
                                                     EngineTask.ACTUATORS,
                                                     EngineTask.EGR_POSITION_ACTUATOR,
                                                     EngineTask.ETV_POSITION_ACTUATOR,
                                                     EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR,
                                                     EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR,
                                                     EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                                                     EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                                     EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                                     EngineTask.COOLANT_MIXER_VALVE_ACTUATOR,
                                                     EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                                                     EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR,
                                                     EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                                                     EngineTask.ENGINE_FAN_CONTROL_ACTUATOR,
                                                     EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR,
                                                     EngineTask.CANCEL_CURRENT_TEST_J1939,
                                                     EngineTask.DOC_CLEANING,
                                                     EngineTask.DOSING_DEAERATION,
                                                     EngineTask.INHIBIT_DPR_REGENERATION,
                                                     EngineTask.O2_SENSOR_ADAPTATION));
        // Uses the PERK-prefixed KOEO and continuous-monitor tasks but shares the plain
        // KOER_STANDARD and KOER_INJECTOR tasks.
        engineTaskMap.put(Engines.i1300EDI, asSTasks(EngineTask.PERK_KOEO_STANDARD_J1708,
                                                    EngineTask.PERK_KOEO_INJECTOR_J1708, EngineTask.PERK_KOEO_CONTINUOUS_MONITOR,
                                                    EngineTask.PERK_KOEO_OUTPUT_STATE_LOW,
                                                    EngineTask.PERK_KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                                    EngineTask.KOER_INJECTOR, EngineTask.PERK_KOER_CONTINUOUS_MONITOR,
                                                    EngineTask.CANCEL_CURRENT_TEST_J1708));
        engineTaskMap.put(Engines.i1600EDI, asSTasks(EngineTask.PERK_KOEO_STANDARD_J1708,
                EngineTask.PERK_KOEO_INJECTOR_J1708, EngineTask.PERK_KOEO_CONTINUOUS_MONITOR,
                EngineTask.PERK_KOEO_OUTPUT_STATE_LOW,
                EngineTask.PERK_KOEO_OUTPUT_STATE_HIGH,
                EngineTask.PERK_KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                EngineTask.RELATIVE_COMPRESSION, EngineTask.KOER_STANDARD,
                EngineTask.PERK_KOER_CONTINUOUS_MONITOR, EngineTask.PERK_KOER_AIR_MANAGEMENT,
                EngineTask.PERK_KOER_VGT_OUTPUT_STATE_LOW,
                EngineTask.PERK_KOER_VGT_OUTPUT_STATE_MEDIUM,
                EngineTask.PERK_KOER_VGT_OUTPUT_STATE_HIGH,
                EngineTask.CANCEL_CURRENT_TEST_J1708,
                EngineTask.INJECTOR_6_DISABLE, EngineTask.INJECTOR_5_DISABLE,
                EngineTask.INJECTOR_4_DISABLE, EngineTask.INJECTOR_3_DISABLE,
                EngineTask.INJECTOR_2_DISABLE, EngineTask.INJECTOR_1_DISABLE,
                EngineTask.INJECTOR_PERFORMANCE));
        // The (EngineTask) null cast chooses the EngineTask constructor overload; an uncast null
        // would be ambiguous with the (STask) null form used elsewhere. NP600E3 and NP820E4 have
        // no engineTaskMap entry.
        engineMenuItemMap.put(Engines.NP600E3, new TaskMenuItem[] {

        new TaskMenuItem((EngineTask) null, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF,
                    TaskCategory.TEST, "JNDRelativeCompressionTest") });

        // The trailing comma before the closing brace is legal in a Java array initializer and
        // adds no element.
        engineMenuItemMap.put(Engines.NP820E4, new TaskMenuItem[] {

        new TaskMenuItem((EngineTask) null, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF,
                    TaskCategory.TEST, "JNDRelativeCompressionTest")
            , });

        // In the menu tables, each non-lite branch lists the full menu and each lite branch lists
        // a subset for the same engine, so both branches must be updated together.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i63BX, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_INJECTOR,
                                     messages.msg("TorrizaData.KOER_injector_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERInjectorTest"),
                    new TaskMenuItem(EngineTask.KOER_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor") });

        } else {
            engineMenuItemMap.put(Engines.i63BX, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }



        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {

            engineMenuItemMap.put(Engines.v83BX, new TaskMenuItem[] {

                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_INJECTOR,
                                     messages.msg("TorrizaData.KOER_injector_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERInjectorTest"),
                    new TaskMenuItem(EngineTask.KOER_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor")

            });

        } else {
            engineMenuItemMap.put(Engines.v83BX, new TaskMenuItem[] {

                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i308, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_INJECTOR,
                                     messages.msg("TorrizaData.KOER_injector_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERInjectorTest"),
                    new TaskMenuItem(EngineTask.KOER_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor") });

        } else {
            engineMenuItemMap.put(Engines.i308, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.t444e, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_INJECTOR,
                                     messages.msg("TorrizaData.KOER_injector_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERInjectorTest"),
                    new TaskMenuItem(EngineTask.KOER_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor") });

        } else {
            engineMenuItemMap.put(Engines.t444e, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            // Menu entries created with two message strings and no task carry a label and a second
            // text. Here that form groups the injector disable tests under one "InjectorDisable"
            // entry.
            engineMenuItemMap.put(Engines.v126, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                     messages.msg("TorrizaData.koeo_inlet_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});
        } else {
            engineMenuItemMap.put(Engines.v126, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.v128, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                     messages.msg("TorrizaData.koeo_inlet_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});
        } else {
            engineMenuItemMap.put(Engines.v128, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.v136, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                     messages.msg("TorrizaData.koeo_glow_plug_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement") });
        } else {
            engineMenuItemMap.put(Engines.v136, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            // The injector disable group for i313 uses the "CPAReplacedCCT" key rather than
            // "InjectorDisable".
            engineMenuItemMap.put(Engines.i313, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                     messages.msg("TorrizaData.koeo_inlet_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CPAReplacedCCT"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});
        } else {
            engineMenuItemMap.put(Engines.i313, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i341, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                     messages.msg("TorrizaData.koeo_inlet_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});
        } else {
            engineMenuItemMap.put(Engines.i341, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i326, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                     messages.msg("TorrizaData.koeo_intake_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),

                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CPAReplacedCCT"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM_J1939,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),

                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),


                    new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});
        } else {
            // The lite menu for i326 keeps the on-board filter test as well as the standard KOEO
            // and KOER tests.
            engineMenuItemMap.put(Engines.i326, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment")});
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {


            // The KOEO injector entry has a null final argument where other entries name a key.
            engineMenuItemMap.put(Engines.i334, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.output_state_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.output_state_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                     messages.msg("TorrizaData.intake_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.injector_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, null),
                    new TaskMenuItem(EngineTask.KOER_DOSER_AFT_SYSTEM_TEST,
                                     messages.msg("TorrizaData.doser_aft_system_test"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "DSISystem"),


                    new TaskMenuItem(EngineTask.DOSING_DEAERATION,
                                     messages.msg("TorrizaData.DoserSystemDeAeration"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "DSIDeAeration"),

                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_I334,
                                     messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(messages.msg("Global.doser_actuator_test"), null, 
                            	TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "2010DSIActuators"),                         
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.relative_compression_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CPAReplacedCCT"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.air_management_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration") });
        } else {
            // In the lite menu the de-aeration entry is a TEST, while the full menu lists it as a
            // PROCEDURE.
            engineMenuItemMap.put(Engines.i334, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration"),
                    new TaskMenuItem(EngineTask.DOSING_DEAERATION,
                                     messages.msg("TorrizaData.DoserSystemDeAeration"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "DSIDeAeration")
                    });                    
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {

            engineMenuItemMap.put(Engines.i367, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.output_state_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.output_state_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                     messages.msg("TorrizaData.intake_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.injector_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, null),
                    new TaskMenuItem(EngineTask.KOER_DOSER_AFT_SYSTEM_TEST,
                                     messages.msg("TorrizaData.doser_aft_system_test"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "DSISystem"),


                    new TaskMenuItem(EngineTask.DOSING_DEAERATION,
                                     messages.msg("TorrizaData.DoserSystemDeAeration"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "DSIDeAeration"),

                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_I334,
                                     messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(messages.msg("Global.doser_actuator_test"), null, 
                            	TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "2010DSIActuators"),                 
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.relative_compression_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CPAReplacedCCT"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.air_management_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration") });
        } else {
            engineMenuItemMap.put(Engines.i367, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration"),
                    new TaskMenuItem(EngineTask.DOSING_DEAERATION,
                                     messages.msg("TorrizaData.DoserSystemDeAeration"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "DSIDeAeration")
                    });    
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            // i746 has a menu here but no engineTaskMap or actuator map entry. The last six items
            // are built with (STask) null and literal labels instead of message keys.
            engineMenuItemMap.put(Engines.i746, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.output_state_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.output_state_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL,
                                     messages.msg("TorrizaData.intake_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.injector_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, null),
                    new TaskMenuItem(EngineTask.KOER_DOSER_AFT_SYSTEM_TEST,
                                     messages.msg("TorrizaData.doser_aft_system_test"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "DSISystem"),


                    new TaskMenuItem(EngineTask.DOSING_DEAERATION,
                                     messages.msg("TorrizaData.DoserSystemDeAeration"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "DSIDeAeration"),

                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_I334,
                                     messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(messages.msg("Global.doser_actuator_test"), null, 
                            	TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "2010DSIActuators"),                     
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.relative_compression_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CPAReplacedCCT"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.air_management_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration"),
                    
                    	new TaskMenuItem((STask) null ,  "Actuator - DEF Return Valve", 
	          			          null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFReturnValve_2-57", false),
	          		
	          			new TaskMenuItem((STask) null, "Actuator - DEF Line Heater 2.82",
	                                     null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFLineHeater_2-82", false),                             
	          			
	          			new TaskMenuItem((STask) null, "Actuator - DEF Tank Heater 2.83",
	          					null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFTankHeater_2-83",
	          																		  false),
	          			
	          			new TaskMenuItem((STask) null, "DEF Doser Pump Override 2.81",
	                                     null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFDoserPumpOverride_2-81", false),	          			
	          			
	          			new TaskMenuItem((STask) null, "DEF System Leak 2.50",
	                                     null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFSystemLeak_2-50", false),	          			

	          			new TaskMenuItem((STask) null, "DPF Regeneration",
						null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOERProcedureDPFRegen_2-23", false)
                    });

   
        } else {
            engineMenuItemMap.put(Engines.i746, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration"),
                    new TaskMenuItem(EngineTask.DOSING_DEAERATION,
                                     messages.msg("TorrizaData.DoserSystemDeAeration"),
                                     TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "DSIDeAeration"),
                	new TaskMenuItem((STask) null, "DPF Regeneration",
    					null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOERProcedureDPFRegen_2-23", false)
                    });                    
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            // The trailing numbers 35 and 50 are extra constructor arguments passed only to the
            // DOC cleaning, relative compression and regeneration-inhibit items.
            engineMenuItemMap.put(Engines.v134, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL,
                                     messages.msg("TorrizaData.koeo_glow_plug_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                                     
                                     
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM_J1939,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                                     
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.DOC_CLEANING,
                                     messages.msg("TorrizaData.DOC_clean_proc"), null, TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.PROCEDURE, "DOC_Cleaning", false,35),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_V134,
                                     messages.msg("TorrizaData.relative_compression_test"), null, TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "RelativeCompression", false, 50),
                    new TaskMenuItem(
                                    EngineTask.INHIBIT_DPR_REGENERATION,
                                    messages.msg("TorrizaData.inhibit_DPF_regen_proc"),
                                    null, 
                                    TaskType.KOER_AFTERTREATMENT, 
                                    TaskCategory.PROCEDURE, "default", true,50)});
                                     
        } else {
            engineMenuItemMap.put(Engines.v134, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.v152, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.output_state_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.output_state_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                   new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL,
                                     messages.msg("TorrizaData.intake_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                     messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.relative_compression_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.air_management_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.FPA"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "FuelPressureAdaptation")
            });
        } else {
            engineMenuItemMap.put(Engines.v152, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.v179, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.output_state_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.output_state_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                   new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL,
                                     messages.msg("TorrizaData.intake_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                     messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.relative_compression_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.air_management_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.FPA"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "FuelPressureAdaptation")});
        } else {
            engineMenuItemMap.put(Engines.v179, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.standard_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                     messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.PROCEDURE, "MAFCalibration") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.v155, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_GLOW_PLUG_INTAKE_AIR_HEATER_CONTROL,
                                     messages.msg("TorrizaData.koeo_glow_plug_air_heater_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.INHIBIT_DPR_REGENERATION,
                                    messages.msg("TorrizaData.inhibit_DPF_regen_proc"),
                                    null, 
                                    TaskType.KOER_AFTERTREATMENT, 
                                    TaskCategory.PROCEDURE, "default", true,50),
                                    new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});
        } else {
            engineMenuItemMap.put(Engines.v155, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment") });
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i335, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_INJECTOR_J1939,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOEO_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_LOW_J1939,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_MEDIUM_J1939,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.KOER_VGT_OUTPUT_STATE_HIGH_J1939,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "ContinuousMonitor")});
        } else {
            engineMenuItemMap.put(Engines.i335, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard")});
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i766, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_J1939,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.ACTUATORS,
                                     messages.msg("TorrizaData.actuators_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "2008BBActuator"),
                    new TaskMenuItem(EngineTask.ENGINE_RUNUP,
                                     messages.msg("TorrizaData.engine_runup_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "EngineRunUp"),
                    new TaskMenuItem(EngineTask.AFI_FLOW_TEST,
                                     messages.msg("TorrizaData.AFI_flow_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.AFS_LEAK_TEST,
                                     messages.msg("TorrizaData.AFS_leak_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.AFT_SYSTEM_LEAK_TEST,
                                     messages.msg("TorrizaData.AFT_leak_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP,
                                     messages.msg("TorrizaData.high_pressure_pump_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "HighPressurePump"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable") });
        } else {
            engineMenuItemMap.put(Engines.i766, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS,
                                     messages.msg("TorrizaData.ob_filter_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.AFI_FLOW_TEST,
                                     messages.msg("TorrizaData.AFI_flow_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.AFS_LEAK_TEST,
                                     messages.msg("TorrizaData.AFS_leak_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment"),
                    new TaskMenuItem(EngineTask.AFT_SYSTEM_LEAK_TEST,
                                     messages.msg("TorrizaData.AFT_leak_test"), TaskType.KOER_AFTERTREATMENT,
                                     TaskCategory.TEST, "Aftertreatment") });
        }

        // military13 menu entries use MIL_-prefixed keys, and its menu is the same for lite and
        // full licenses.
        engineMenuItemMap.put(Engines.military13, new TaskMenuItem[] {
                new TaskMenuItem(messages.msg("Global.actuator_test"), null,
                                 TaskType.ENGINE_OFF, TaskCategory.TEST, "MIL_2010Act"),
                new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939,
                                 messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF,
                                 TaskCategory.TEST, "MIL_ContMon"),
                new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_I783,
                                 messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                 "MIL_RelComp"),
                new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_I783,
                                 messages.msg("TorrizaData.air_management_test"),
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "MIL_AirMan"),
                new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP_I783,
                                 messages.msg("TorrizaData.high_pressure_pump_test"),
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "MIL_HighPressurePump"),
                new TaskMenuItem(
            messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"),
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "MIL_Cutout"),
                new TaskMenuItem(EngineTask.INLET_AIR_HEATER_TEST,
                                 messages.msg("TorrizaData.inlet_air_heater_test"), null,
                                 TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "InletAirHeaterTest", false),
                new TaskMenuItem(EngineTask.MANUAL_FAN_DRIVE,
                                 messages.msg("TorrizaData.engine_fan_procedure"), null,
                                 TaskType.ENGINE_RUNNING, TaskCategory.PROCEDURE, "MIL_EngineFan", true),
                new TaskMenuItem(messages.msg("Global.injection_quantity_adjustment"),
                                 null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "MIL_iqa") });

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i1300EDI, new TaskMenuItem[] {

                    new TaskMenuItem(EngineTask.PERK_KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_ContMon"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),

                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),

                    new TaskMenuItem(EngineTask.KOER_INJECTOR,
                                     messages.msg("TorrizaData.KOER_injector_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERInjectorTest"),

                    new TaskMenuItem(EngineTask.PERK_KOER_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "ContinuousMonitor")

            });

        } else {
            engineMenuItemMap.put(Engines.i1300EDI, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.PERK_KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "PERK_KOEOStandard") });
        }



        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i1600EDI, new TaskMenuItem[] {

                    new TaskMenuItem(EngineTask.PERK_KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_INJECTOR_J1708,
                                     messages.msg("TorrizaData.koeo_inj_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOEO_con_mon_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_ContMon"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koeo_output_low_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOEO_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koeo_output_high_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),

                    
                    new TaskMenuItem(EngineTask.PERK_KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE,
                                     messages.msg("TorrizaData.koeo_inlet_air_heater_test"), TaskType.ENGINE_OFF, 
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION,
                                     messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST,
                                     "RelativeCompression"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard"),
                    new TaskMenuItem(EngineTask.PERK_KOER_CONTINUOUS_MONITOR,
                                     messages.msg("TorrizaData.KOER_cmt"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "PERK_ContMon"),
                    new TaskMenuItem(EngineTask.PERK_KOER_AIR_MANAGEMENT,
                                     messages.msg("TorrizaData.KOER_air_mgt_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "PERK_KOERAirManagement"),
                    new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),
                    new TaskMenuItem(EngineTask.PERK_KOER_VGT_OUTPUT_STATE_LOW,
                                     messages.msg("TorrizaData.koer_vgt_low_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "PERK_KOERAirManagement"),
                    new TaskMenuItem(EngineTask.PERK_KOER_VGT_OUTPUT_STATE_MEDIUM,
                                     messages.msg("TorrizaData.koer_vgt_med_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "PERK_KOERAirManagement"),
                    new TaskMenuItem(EngineTask.PERK_KOER_VGT_OUTPUT_STATE_HIGH,
                                     messages.msg("TorrizaData.koer_vgt_high_test"),
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "PERK_KOERAirManagement"),
                     new TaskMenuItem(EngineTask.INJECTOR_PERFORMANCE,
                                     messages.msg("TorrizaData.injector_perf_test"), null,
                                     TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorPerformanceTest",
                                     false)});

        } else {
            engineMenuItemMap.put(Engines.i1600EDI, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.PERK_KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),

                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // Each getter is called once per engine. The menu arrays stay shared or separate according
        // to what those getters return.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i783, getI783I770TaskMenuItems());
            engineMenuItemMap.put(Engines.b716, getI783I770TaskMenuItems());
            engineMenuItemMap.put(Engines.ct718, getCT718TaskMenuItems());
            engineMenuItemMap.put(Engines.ct764, getCTTaskMenuItems());
            engineMenuItemMap.put(Engines.ct11, getCTTaskMenuItems());
            engineMenuItemMap.put(Engines.ct15, getCTTaskMenuItems());
            engineMenuItemMap.put(Engines.i770, getI783I770TaskMenuItems());
            engineMenuItemMap.put(Engines.b718, getB718TaskMenuItems());
            engineMenuItemMap.put(Engines.b764, getI783I770TaskMenuItems());
        } else {
            engineMenuItemMap.put(Engines.i783, getI783I770b764TaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.b716, getI783I770b764TaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.ct718, getCT718TaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.ct764, getCTTaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.ct11, getCTTaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.ct15, getCTTaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.i770, getI783I770b764TaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.b718, getb718TaskMenuItemsLimited());
            engineMenuItemMap.put(Engines.b764, getI783I770b764TaskMenuItemsLimited());
        }

        // The j1939SIM menu is not license-dependent. Several items here pass null for the
        // TaskType argument.
        engineMenuItemMap.put(Engines.j1939SIM, new TaskMenuItem[] {
                new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                 messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                 TaskCategory.TEST, "KOEOStandard"),
                new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_J1939,
                                 messages.msg("TorrizaData.KOER_air_mgt_test"),
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "KOERAirManagement"),
                new TaskMenuItem(EngineTask.MANUAL_FAN_DRIVE,
                                 messages.msg("Global.manual_fan_drive"), null,
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "ManualFanDrive", true),

                
                new TaskMenuItem(messages.msg("TorrizaData.2008bbactuators_test"), null,
                                 null, TaskCategory.TEST, "2008BBActuator"),
                                 
                new TaskMenuItem(messages.msg("Global.actuator_test"), null,
                                 null, TaskCategory.TEST, "2010BBActuator"),
                
                new TaskMenuItem(messages.msg("TorrizaData.engine_runup_test"), null,
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineRunUp"),

                new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION, messages.msg("TorrizaData.o2_sensor_calibration"),
                                 TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "O2Sensor"),

                new TaskMenuItem(messages.msg("Blue.dpf_panel"), null,
                                 TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "DPF_Service"),

                new TaskMenuItem(EngineTask.INHIBIT_DPR_REGENERATION,
                                    messages.msg("TorrizaData.inhibit_DPF_regen_proc"),
                                    null, 
                                    TaskType.KOER_AFTERTREATMENT, 
                                    TaskCategory.PROCEDURE, "default", true,50),

                new TaskMenuItem(EngineTask.KOER_MAF_SENSOR_TEST,
                                 messages.msg("TorrizaData.maf_sensor_calibration"), TaskType.ENGINE_RUNNING,
                                 TaskCategory.PROCEDURE, "MAFCalibration"),

                new TaskMenuItem(messages.msg("TorrizaData.FPA"), null,
                                 TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "FuelPressureAdaptation"),
	          			
                new TaskMenuItem(
                                EngineTask.DOSING_DEAERATION,
                                messages.msg("TorrizaData.DoserSystemDeAeration"),
                                TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "DSIDeAeration"),

                new TaskMenuItem(EngineTask.DOC_CLEANING, messages.msg("TorrizaData.DOC_clean_proc"),
                                 null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "DOC_Cleaning", false, 35),

                new TaskMenuItem(
            messages.msg("TorrizaData.injector_disable_tests"), messages.msg("TorrizaData.injector_disable_tests_open"),
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"),

                new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP_I783,
                                 messages.msg("TorrizaData.high_pressure_pump_test"),
                                 TaskType.ENGINE_RUNNING, TaskCategory.TEST, "HighPressurePump")
        });

        // The menu for P800V32 is built by getP800V30TaskMenuItems.
        engineMenuItemMap.put(Engines.P800V32, getP800V30TaskMenuItems());

        // Assigned only here, as the last step of class initialization, which is why the
        // EngineTestData adapter reads these maps at call time rather than when it is created.
        actuatorTestsByEngine = new HashMapK<Engines, STask[]>();
        koerActuatorTestsByEngine = new HashMapK<Engines, STask[]>();
        coolantTestsByEngine = new HashMapK<Engines, STask[]>();
        daerationTestsByEngine = new HashMapK<Engines, STask[]>();

        // The key-off actuator list is the only difference between this group and the one below;
        // both groups share the same KOER, coolant and de-aeration arrays.
        for (Engines engineType : Arrays.asList(Engines.i783, Engines.b716, Engines.b764, Engines.ct764)) {
            actuatorTestsByEngine.put(engineType, BlueData.actuatorTasks);
            koerActuatorTestsByEngine.put(engineType, BlueData.koerActuatorTests);
            coolantTestsByEngine.put(engineType, BlueData.coolantTests);
            daerationTestsByEngine.put(engineType, BlueData.daerationTests);
        }

        for (Engines engineType : Arrays.asList(Engines.b718, Engines.ct718)) {
            actuatorTestsByEngine.put(engineType, BlueData.ct718Tasks);
            koerActuatorTestsByEngine.put(engineType, BlueData.koerActuatorTests);
            coolantTestsByEngine.put(engineType, BlueData.coolantTests);
            daerationTestsByEngine.put(engineType, BlueData.daerationTests);
        }

        // i770 uses the reduced lists: both the key-off and KOER lists lack the exhaust back
        // pressure valve.
        actuatorTestsByEngine.put(Engines.i770, BlueData.tasks);
        koerActuatorTestsByEngine.put(Engines.i770, BlueData.i770KoerActuatorTests);
        coolantTestsByEngine.put(Engines.i770, BlueData.coolantTests);
        daerationTestsByEngine.put(Engines.i770, BlueData.daerationTests);
  
        actuatorTestsByEngine.put(Engines.ct11, BlueData.ct11ActuatorTests);
        koerActuatorTestsByEngine.put(Engines.ct11, BlueData.koerActuatorTests);
        coolantTestsByEngine.put(Engines.ct11, BlueData.coolantTests);
        daerationTestsByEngine.put(Engines.ct11, BlueData.daerationTests);
        
        // i334 and i367 get only key-off actuator entries, with no KOER, coolant or de-aeration
        // entry.
        actuatorTestsByEngine.put(Engines.i334, BlueData.i334ActuatorTests);
        actuatorTestsByEngine.put(Engines.i367, BlueData.i367ActuatorTests);
       
		// ct15 uses the CT key-off list but borrows the i770 KOER list, so its KOER list also
		// lacks the exhaust back pressure valve.
		actuatorTestsByEngine.put(Engines.ct15, BlueData.ct15ActuatorTests);
        koerActuatorTestsByEngine.put(Engines.ct15, BlueData.i770KoerActuatorTests);
        coolantTestsByEngine.put(Engines.ct15, BlueData.coolantTests);
        daerationTestsByEngine.put(Engines.ct15, BlueData.daerationTests);

    }

}
