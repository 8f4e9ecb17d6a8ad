/*
 * Builds, during class initialization, the static catalogue of engine diagnostics: per-engine
 * arrays of STask objects, per-engine TaskMenuItem arrays, actuator test groups, and a lazily
 * built table of SResult definitions for derived data items. The first static block installs the
 * DataAccess and EngineTestData singletons, scans for engine implementations and builds the shared
 * actuator arrays. The second fills the task and menu maps, choosing reduced menus when the
 * license package is lite, and ends by filling the four actuator-group maps that the
 * EngineTestData callbacks read. Each STask comes from an EngineTask constant through asSTasks.
 * Result definitions are grouped by test number and built under the class lock.
 */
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
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;
import itec.denim.Unit;
import itec.v.ListValidator;
import itec.v.RangeValidator;
import itec.v.ValueInfo;
import itec.v.ValueValidator;
import itec.v.elec.engine.nav.j1708.tasks.J1708SEngineTstImpl;
import itec.v.elec.engine.nav.j1939.tasks.DoserTstImpl;
import itec.v.elec.engine.nav.j1939.tasks.I334ContinuousMonitorTst;
import itec.v.elec.engine.nav.j1939.tasks.J1939CleanDOCProcedure;
import itec.v.elec.engine.nav.j1939.tasks.J1939InhibitRegenProcedure;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineActuatorTst;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineEngineRunupTst;
import itec.v.elec.engine.nav.j1939.tasks.J1939SEngineTstImpl;
import itec.v.elec.engine.nav.j1939.tasks.O2SensorCalibrationTask;
import itec.v.elec.engine.nav.tasks.ExternalInjectortst;
import itec.v.elec.engine.nav.tasks.I783InjectorDisableTst;
import itec.v.elec.engine.nav.tasks.InjectorDisableTst;
import itec.v.elec.engine.nav.tasks.RelativeCompressionTst;
import java.util.Arrays;
import java.util.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds only static state; nothing in this class creates an instance of it. Java runs the static
 * parts in textual order: messages and logger, the first static block, the engineTaskMap and
 * engineMenuItemMap initializers, then the second static block. Moving a field or block therefore
 * changes what is still null when each step runs. Calling any public static member is enough to
 * run the whole sequence, and the sequence runs only once per class loader.
 */
public class BlueData {

    /**
     * Declared ahead of both static blocks, so it is already assigned when the EngineTask and
     * DataItem constants call msg while being built during the first block; placed after the
     * blocks it would still be null at that moment. Almost every label in this class goes through
     * it; the exceptions are a handful of literal English strings on aftertreatment rows and
     * five-cylinder labels. BrandEngineSet also reads it each time getName is called.
     */
    private static final Messages messages = Messages.getMessages(Resources.class);

    /**
     * Only the classpath scan failure in the first static block is logged through it, at fatal
     * level, and class initialization carries on afterwards.
     */
    private static final Logger logger = Logger.getLogger(BlueData.class);

    private static final int maxCylinderCount = 61;
    private static final int ninetyBitLimit = 36;

    private static final int twelveCount = 12;
    private static final int fiftyTwoCount = 52;
    private static final int eightCount = 8;
    private static final int fortySixCount = 46;

    /**
     * Map from DataItem code to its SResult definition. It stays null until the first call to
     * getResultSetByTestId, which fills it with 40 entries: 9 doser, 2 ERT, 6 RCT, 12 HPPT, 10 AMT
     * and FAULT_ID. It is only touched inside the two synchronized static methods, so every access
     * holds the class lock.
     */
    private static MapK<Integer, SResult> resultsById;
    /**
     * Map from a test number to the results that test reports. Its null state is the only flag
     * getResultSetByTestId checks to decide whether the tables still need building. After the
     * build it holds exactly five keys: 46 for the doser results, 36 for ERT, 12 for RCT, 52 for
     * HPPT and 8 for AMT. FAULT_ID belongs to none of them.
     */
    private static MapK<Integer, Collection<SResult>> resultSetsByTestId;

    /**
     * Fourteen non-KOER actuator tasks in the order written below. The actuator map stores this
     * very array for i783, b716, b764 and ct764, so getActuatorTests hands out the same reference
     * for all four engines. Callers must treat it as read-only: an element written through it
     * would show up for every one of those engines at once.
     */
    public static final STask[] actuatorTasks;

    /**
     * actuatorTasks without AFT_FUEL_DOSER_ACTUATOR_IBB, thirteen entries in the same relative
     * order. b718 and ct718 receive it as their actuator group.
     */
    public static final STask[] ct718Tasks;

    /**
     * The two coolant valve tasks, taken from the KOER variants, whose last constructor argument
     * is 180000 rather than the 5000 of the plain coolant variants. Nine engines share this one
     * array: i783, b716, b764, ct764, b718, ct718, i770, ct11 and ct15.
     */
    public final static STask[] coolantTests;

    /**
     * The two deaeration actuator tasks. It is stored for the same nine engines as coolantTests,
     * again as one shared array.
     */
    public final static STask[] daerationTests;

    /**
     * Thirteen KOER actuator tasks: the members of actuatorTasks in their KOER variants, minus
     * fuel rail pressure, for which EngineTask defines no KOER variant. The big-bore four, b718,
     * ct718 and ct11 use it.
     */
    public static final STask[] koerActuatorTests;

    /**
     * CT variants of all fourteen actuators, matching actuatorTasks one for one and in the same
     * order. Only ct11 is mapped to it.
     */
    public static final STask[] ct11ActuatorTests;

	/**
	 * CT actuators without the exhaust back-pressure valve, thirteen entries. Only ct15 is mapped
	 * to it.
	 */
	public static final STask[] ct15ActuatorTests;

    /**
     * KOER actuators without the exhaust back-pressure valve, twelve entries. Both i770 and ct15
     * use it for their KOER lookup.
     */
    public static final STask[] i770KoerActuatorTests;

    /**
     * Thirteen non-KOER actuators without the exhaust back-pressure valve. Despite the broad name,
     * only i770 is mapped to it.
     */
    public static final STask[] tasks;
	
    /**
     * The two doser actuators that carry an extra final 61 in their constructors. i334 receives an
     * actuator group only; no KOER, coolant or deaeration group is stored for it.
     */
    public static final STask[] i334ActuatorTests;
    
    /**
     * Holds the same two tasks as i334ActuatorTests, but in an array built by a separate asSTasks
     * call. Changing one engine's array therefore leaves the other's unchanged.
     */
    public static final STask[] i367ActuatorTests;

    /**
     * Engine-to-array maps read by the EngineTestData callbacks. Being blank static finals, the
     * compiler requires each to be assigned exactly once during class initialization; that happens
     * near the end of the second static block, after every array they store has been built.
     */
    private static final MapK<Engines, STask[]> actuatorTestsByEngine;
    /**
     * No entry is put here for i334 or i367, so a KOER lookup for those engines finds nothing, and
     * callers of getKOERActuatorTests must cope with that.
     */
    private static final MapK<Engines, STask[]> koerActuatorTestsByEngine;
    /**
     * Coolant group per engine; every key receives the one shared coolantTests array.
     */
    private static final MapK<Engines, STask[]> coolantTestsByEngine;
    /**
     * Deaeration group per engine; it has the same nine keys as the coolant map and stores the one
     * shared daerationTests array for each.
     */
    private static final MapK<Engines, STask[]> daerationTestsByEngine;

    static {
        // Must run before anything calls findUnit or getDataAccess, since both read
        // DataAccess.getInstance(); getResultSetByTestId relies on this for its unit lookups when
        // it builds validators. It also needs Blue's install directory to be available at the
        // moment BlueData is initialized.
        DataAccess.setInstance(new BlueDataAccess(Blue.getInstallDirectory()));

        // Registers an anonymous provider as the EngineTestData instance, so code holding only
        // that singleton can reach the result groups, the supported task lists and the four
        // actuator-group maps. Every override is a one-line delegate; all the data itself stays in
        // BlueData.
        EngineTestData.setInstance(new EngineTestData() {

            @Override
            public Collection<SResult> getResultSetByTestId(int id) {
                // Goes through the private synchronized method, so the result tables are built
                // lazily on the first such call and under the class lock, exactly as for direct
                // callers.
                return BlueData.getResultSetByTestId(id);
            }

            @Override
            public Collection<STask> getSupportedTasks(DEngine dataEngine) {
                // Returns the engine's task array wrapped as a fixed-size list view, or null when
                // engineTaskMap has no array for that engine.
                return BlueData.getSupportedTasks(dataEngine);
            }

            @Override
            public STask[] getActuatorTests(DEngine dataEngine) {
                // The map fields are read when the method runs, not when this object is created,
                // so the callbacks see the maps assigned later in the second static block.
                // Engines.find turns the DEngine into the key used throughout this file.
                return BlueData.actuatorTestsByEngine.getK(Engines.find(dataEngine));
            }

            @Override
            public STask[] getKOERActuatorTests(DEngine dataEngine) {
                // KOER group lookup. For engines that were given only an actuator group, such as
                // i334 and i367, nothing is stored under the key.
                return BlueData.koerActuatorTestsByEngine.getK(Engines.find(dataEngine));
            }

            @Override
            public STask[] getCoolantTests(DEngine dataEngine) {
                // Coolant group lookup; all nine engines that have a coolant group get the same
                // two-task array.
                return BlueData.coolantTestsByEngine.getK(Engines.find(dataEngine));
            }

            @Override
            public STask[] getKOERDaerationTests(DEngine dataEngine) {
                // Deaeration group lookup, keyed exactly like the coolant map.
                return BlueData.daerationTestsByEngine.getK(Engines.find(dataEngine));
            }
        });

        // Sets the shared ChangeLog flag off before engine registration and before any of the task
        // and result tables in this class are built.
        ChangeLog.enabled = false;

        try {
            // The engine scan runs once, here, before any of the task tables below are built.
            Engines.scanClasspathForAndRegisterEngineImplementations();

        } catch (Engines.ScanClasspathForEnginesException e) {
            // A scan failure is logged but not rethrown, so class initialization still completes
            // and the task, menu and result tables below are built regardless.
            logger.fatal("An error occurred while scanning the class path for and registering engine implementations.", e);
        }

        // This is the first reference to EngineTask in class initialization, so it triggers
        // construction of every EngineTask constant, and through their DataItem code lookups the
        // DataItem constants too. All STask objects therefore exist from this point on. Array
        // order here is the order the actuator getters later return.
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

        // Same as actuatorTasks except that AFT_FUEL_DOSER_ACTUATOR_IBB is left out; the remaining
        // thirteen keep their relative order.
        ct718Tasks = asSTasks(EngineTask.EGR_POSITION_ACTUATOR, EngineTask.ETV_POSITION_ACTUATOR,
                                 EngineTask.EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR,
                                 EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR, 
                                 EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                                 EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR,
                                 EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                                 EngineTask.COOLANT_MIXER_VALVE_ACTUATOR, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                                 EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR,
                                 EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                                 EngineTask.ENGINE_FAN_CONTROL_ACTUATOR, EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR);

        // Built from the KOER coolant variants only. Those two pass 180000 as their last
        // constructor argument and use the CoolantControlValveTest key, the same key the coolant
        // rows of the big-bore and CT menus carry.
        coolantTests = asSTasks(EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR_KOER,
                                EngineTask.COOLANT_MIXER_VALVE_ACTUATOR_KOER);

        // Both members share the KOERBBDeAeration key and the first argument 34 used by every
        // individual actuator constant.
        daerationTests = asSTasks(EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB_DEAREATION,
                                  EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_DEAREATION);

        // KOER variants all use the KOERAct key. There is no fuel rail pressure entry because
        // EngineTask defines no KOER variant of that actuator.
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

        // CT variants, all using the CT_Actuator key; the same fourteen actuators, in the same
        // order, as actuatorTasks.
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

        // Like ct11ActuatorTests but without EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_CT, which leaves
        // thirteen CT actuators.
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
                                     
        // koerActuatorTests minus the exhaust back-pressure valve, leaving twelve entries in the
        // same relative order.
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

        // actuatorTasks minus the exhaust back-pressure valve, keeping the remaining thirteen in
        // order.
        tasks = asSTasks(EngineTask.EGR_POSITION_ACTUATOR, EngineTask.ETV_POSITION_ACTUATOR,
                         EngineTask.FUEL_RAIL_PRESSURE_CTL_ACTUATOR, EngineTask.AFT_FUEL_DOSER_ACTUATOR_IBB,
                         EngineTask.AFT_FUEL_SHUTOFF_VALVE_ACTUATOR,
                         EngineTask.COLD_START_FUEL_SOLENOID_ACTUATOR, EngineTask.COLD_START_FUEL_IGNITER_ACTUATOR,
                         EngineTask.COOLANT_MIXER_VALVE_ACTUATOR, EngineTask.COOLANT_FLOW_VALVE_ACTUTATOR,
                         EngineTask.ENGINE_COMPRESSION_BRAKE_1_ACTUATOR, EngineTask.ENGINE_COMPRESSION_BRAKE_2_ACTUATOR,
                         EngineTask.ENGINE_FAN_CONTROL_ACTUATOR, EngineTask.TC2_WASTEGATE_CONTROL_ACTUATOR);
                         
        // Both tasks pass 61 as an extra final constructor argument, which the other actuator
        // constants do not, and both use the 2010DSIActuators key.
        i334ActuatorTests = asSTasks(EngineTask.AFT_FUEL_DOSER_ACTUATOR, EngineTask.AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR);

        // Built by a separate asSTasks call, so this is a distinct array from i334ActuatorTests
        // even though it holds the same two STask objects.
        i367ActuatorTests = asSTasks(EngineTask.AFT_FUEL_DOSER_ACTUATOR, EngineTask.AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR);
    }

    /**
     * Field initializers run between the two static blocks, so this map is created after the first
     * block and before the second fills it. It must stay declared above the block that fills it.
     */
    private static final MapK<Engines, STask[]> engineTaskMap = new HashMapK<Engines, STask[]>();
    /**
     * Maps each engine to its menu rows. An engine can have a menu without a task list: NP600E3,
     * NP820E4, i746 and P800V32 are put here but never into engineTaskMap.
     */
    private static final MapK<Engines, TaskMenuItem[]> engineMenuItemMap = new HashMapK<Engines, TaskMenuItem[]>();

    static {


        // A single array shared by six engines: i783, b716, ct718, ct764, b718 and b764. It is a
        // local, but the map keeps the one instance, so getSupportedTasks for any of these engines
        // returns a view over the same elements. The order is air management, compression,
        // monitoring, injector and cylinder disables, the cylinder combinations, then actuators,
        // KOER actuators, deaeration and the J1939 cancel task.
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

        // Lite license packages get a three-task list for i63BX. i63BX is the only engine whose
        // task list depends on the license here, while most menus further down branch on the same
        // call.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineTaskMap.put(Engines.i63BX,
                              asSTasks(EngineTask.KOEO_STANDARD_J1708, EngineTask.KOEO_INJECTOR_J1708,
                                       EngineTask.KOEO_CONTINUOUS_MONITOR, EngineTask.KOEO_OUTPUT_STATE_LOW,
                                       EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                       EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                       EngineTask.CANCEL_CURRENT_TEST_J1708));

        } else {
            // Keeps the KOEO and KOER standard tests plus the J1708 cancel task, matching the two
            // rows of the lite i63BX menu.
            engineTaskMap.put(Engines.i63BX, asSTasks(EngineTask.KOEO_STANDARD_J1708, EngineTask.KOER_STANDARD,
                                                      EngineTask.CANCEL_CURRENT_TEST_J1708));
        }

        // v83BX, i308 and t444e receive the same nine J1708 tasks as the full i63BX list, each in
        // an array of its own. Every task list in this block contains exactly one cancel task of
        // its bus family: J1708 lists the J1708 cancel, J1939 lists the J1939 cancel.
        engineTaskMap.put(Engines.v83BX,
                          asSTasks(EngineTask.KOEO_STANDARD_J1708, EngineTask.KOEO_INJECTOR_J1708,
                                   EngineTask.KOEO_CONTINUOUS_MONITOR, EngineTask.KOEO_OUTPUT_STATE_LOW,
                                   EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                   EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                   EngineTask.CANCEL_CURRENT_TEST_J1708));
        // Same members and order as the v83BX list.
        engineTaskMap.put(Engines.i308,   asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708));
        // Same members and order as the v83BX list.
        engineTaskMap.put(Engines.t444e,  asSTasks(EngineTask.KOEO_STANDARD_J1708,
                                                   EngineTask.KOEO_INJECTOR_J1708, EngineTask.KOEO_CONTINUOUS_MONITOR,
                                                   EngineTask.KOEO_OUTPUT_STATE_LOW,
                                                   EngineTask.KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                                   EngineTask.KOER_INJECTOR, EngineTask.KOER_CONTINUOUS_MONITOR,
                                                   EngineTask.CANCEL_CURRENT_TEST_J1708));
        // The J1708 list extended with glow-plug output state, relative compression, air
        // management and six injector-disable tasks listed from 6 down to 1, then
        // INJECTOR_PERFORMANCE. asSTasks keeps that descending order.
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
        // Eight-injector version of the v126 list, with the three KOER VGT output-state tasks
        // added and the injector disables listed from 8 down to 1.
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
        // Same as v128's list except that INJECTOR_PERFORMANCE is absent, which also matches the
        // v136 menu having no performance row.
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
        // Six-injector J1708 list with the three VGT tasks and INJECTOR_PERFORMANCE; the i341 list
        // below repeats it exactly.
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
        // Same members and order as the i313 list.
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
        // First J1939 list. Each entry is built on J1939SEngineTstImpl or wraps one, apart from
        // INJECTOR_PERFORMANCE, which is an ExternalInjectortst. It ends with the J1939 cancel
        // task.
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


        // Adds the doser tasks: the system test, deaeration and the two 61-argument doser
        // actuators, and uses the I334 continuous-monitor variant instead of the J1939 one. i367
        // receives the same list further down.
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


        // Eight injectors, the V134 relative-compression variant with its own integer list, and
        // the two procedures DOC_CLEANING and INHIBIT_DPR_REGENERATION, whose first arguments are
        // 8001 and 8002.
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
        // No KOEO injector or VGT tasks; the MAF sensor test comes after the cancel entry. v179's
        // list further down has the same members in the same order.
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


        // Six injectors, the combined glow-plug and intake-heater output test,
        // INJECTOR_PERFORMANCE and INHIBIT_DPR_REGENERATION, ending with the J1939 cancel task.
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
        // The standard J1939 set with the three VGT tasks but no aftertreatment entries.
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
        // Uses the IBB injector-disable tasks, whose first arguments run 37, 41, 39, 42, 38, 40
        // for injectors 1 to 6, together with ACTUATORS, ENGINE_RUNUP, the high-pressure pump test
        // and the three aftertreatment flow and leak tests.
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



        // Four of the six big-bore engines point at BIG_BORE_TASKS here, and b718 and b764 are
        // added later, so all six get list views over one array.
        engineTaskMap.put(Engines.i783, BIG_BORE_TASKS);
        engineTaskMap.put(Engines.b716, BIG_BORE_TASKS);
        engineTaskMap.put(Engines.ct718, BIG_BORE_TASKS);
        engineTaskMap.put(Engines.ct764, BIG_BORE_TASKS);

        // CT list: CT variants of air management, continuous monitor, filter cleanliness,
        // high-pressure pump, fan and O2 adaptation, all fourteen CT actuators, relative
        // compression and the IBB783 injector and single-cylinder disables. It has no
        // multi-cylinder combinations, KOER actuators or deaeration tasks.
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
        // Holds the same members in the same order as the i770 list below: BIG_BORE_TASKS without
        // the two exhaust back-pressure entries, starting with the multi-cylinder combinations.
        // Its actuators are the plain and KOER variants, while getActuatorTests for ct15 returns
        // the CT variants from ct15ActuatorTests.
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

        // The members of BIG_BORE_TASKS minus EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR and its KOER
        // variant, ordered with the cylinder combinations first and ALL_DISABLED next.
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
        // b718 joins the engines sharing BIG_BORE_TASKS, although its actuator group, set at the
        // end of this block, is ct718Tasks.
        engineTaskMap.put(Engines.b718, BIG_BORE_TASKS);
        // A reduced big-bore list: no filter cleanliness, no single-cylinder CYLINDER entries or
        // combinations other than NO_CYLINDER and ALL_DISABLED, and only five plain actuators:
        // fuel rail pressure, both cold-start actuators, fan and wastegate.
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
        // Same members and order as the v152 list, as a separate array.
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
        // b764 is the sixth engine on BIG_BORE_TASKS.
        engineTaskMap.put(Engines.b764, BIG_BORE_TASKS);

        // Same members and order as the i334 list, in a separate array.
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
        // Simulator list mixing J1939 standard tests, the I783 run-up variants for all cylinders
        // and for each of cylinders 1 to 6, eight J1939 injector disables, ACTUATORS, the thirteen
        // plain actuators of ct718Tasks, and the DOC, deaeration, regeneration-inhibit and O2
        // procedures.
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
        // Uses the PERK_ J1708 variants for the KOEO and continuous-monitor tasks but the shared
        // KOER_STANDARD and KOER_INJECTOR, ending with the J1708 cancel task.
        engineTaskMap.put(Engines.i1300EDI, asSTasks(EngineTask.PERK_KOEO_STANDARD_J1708,
                                                    EngineTask.PERK_KOEO_INJECTOR_J1708, EngineTask.PERK_KOEO_CONTINUOUS_MONITOR,
                                                    EngineTask.PERK_KOEO_OUTPUT_STATE_LOW,
                                                    EngineTask.PERK_KOEO_OUTPUT_STATE_HIGH, EngineTask.KOER_STANDARD,
                                                    EngineTask.KOER_INJECTOR, EngineTask.PERK_KOER_CONTINUOUS_MONITOR,
                                                    EngineTask.CANCEL_CURRENT_TEST_J1708));
        // Follows i1300EDI's pattern and adds glow-plug output, relative compression, PERK air
        // management and VGT tasks, and six J1708 injector disables listed 6 down to 1, then
        // INJECTOR_PERFORMANCE.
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
        // NP600E3 gets a menu but no task list. The cast on null selects the constructor whose
        // first parameter is EngineTask; a bare null would be ambiguous between that overload and
        // the one taking a String first, and would not compile.
        engineMenuItemMap.put(Engines.NP600E3, new TaskMenuItem[] {

        new TaskMenuItem((EngineTask) null, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF,
                    TaskCategory.TEST, "JNDRelativeCompressionTest") });

        // The same single row as NP600E3, in its own array. The trailing comma before the closing
        // brace is legal in a Java array initializer and adds no element.
        engineMenuItemMap.put(Engines.NP820E4, new TaskMenuItem[] {

        new TaskMenuItem((EngineTask) null, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF,
                    TaskCategory.TEST, "JNDRelativeCompressionTest")
            , });

        // Each menu block calls isLite() again. The full branch lists eight J1708 rows; the lite
        // branch keeps only the two standard rows, matching the task list chosen by the same
        // condition earlier.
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
            // Lite menu: KOEO and KOER standard only, each tied to an EngineTask whose STask is
            // also in the lite i63BX task list.
            engineMenuItemMap.put(Engines.i63BX, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }



        // Unlike its task list, which does not branch, the v83BX menu depends on the license.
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
            // The same two lite rows as i63BX.
            engineMenuItemMap.put(Engines.v83BX, new TaskMenuItem[] {

                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // Full rows identical in members and keys to the full i63BX menu.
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
            // The same two lite rows as i63BX.
            engineMenuItemMap.put(Engines.i308, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // Full rows identical to the full i63BX menu.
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
            // The same two lite rows as i63BX.
            engineMenuItemMap.put(Engines.t444e, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // Full v126 menu. The injector-disable row is built from two message strings and no
        // EngineTask, keyed InjectorDisable. INJECTOR_PERFORMANCE uses the seven-argument form
        // with a null third argument and a final false.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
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
            // The same two lite rows as the other J1708 engines.
            engineMenuItemMap.put(Engines.v126, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // Full v128 menu: v126's rows plus three VGT output-state rows keyed KOERAirManagement,
        // with air management listed before the KOER continuous-monitor row.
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
            // The same two lite rows.
            engineMenuItemMap.put(Engines.v128, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // v136 full menu: v128's rows without INJECTOR_PERFORMANCE, matching its task list, and a
        // different label key on the glow-plug row.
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
            // The same two lite rows.
            engineMenuItemMap.put(Engines.v136, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // i313 full menu. Its injector-disable row is keyed CPAReplacedCCT rather than
        // InjectorDisable, and INJECTOR_PERFORMANCE comes last.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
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
            // The same two lite rows.
            engineMenuItemMap.put(Engines.i313, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // i341 full menu, with the same rows and keys as v128's, including the InjectorDisable key
        // and INJECTOR_PERFORMANCE.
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
            // The same two lite rows.
            engineMenuItemMap.put(Engines.i341, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // i326 full menu: J1939 tasks, a cylinder cutout row with no task keyed CPAReplacedCCT,
        // the filter cleanliness test typed KOER_AFTERTREATMENT, and injector performance last.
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
            // The lite i326 menu keeps the filter cleanliness row beside the two standard rows,
            // which the lite J1708 menus do not have.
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


            // i334 full menu: generic label keys, a KOEO injector row with a null final key, doser
            // system and deaeration rows, a task-less doser actuator row keyed 2010DSIActuators,
            // and MAF calibration as a PROCEDURE.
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
            // Lite i334 keeps five rows. Here DOSING_DEAERATION is categorised TEST, while the
            // full menu lists the same task as PROCEDURE.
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

            // i367 full menu, row for row the same as i334's full menu, built as a separate array.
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
            // The same five rows as the lite i334 menu.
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
            // i746 has menus but no engineTaskMap entry, so getSupportedTasks yields null for it.
            // The closing rows pass (STask) null with literal English labels; the cast picks the
            // overload whose first parameter is STask, which a bare null could not choose.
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
            // Lite i746 keeps four task rows and the DPF regeneration procedure row.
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
            // v134 full menu. DOC_CLEANING, RELATIVE_COMPRESSION_V134 and INHIBIT_DPR_REGENERATION
            // use the longest constructor with a trailing boolean and int: false and 35, false and
            // 50, true and 50. Those values are passed as they stand.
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
            // Lite v134 menu with three rows: the two standard tests and filter cleanliness.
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
            // v152 full menu. It ends with a task-less FuelPressureAdaptation procedure row whose
            // second argument is null, where the cutout rows pass an opening text.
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
            // Lite v152 menu with four rows, adding MAF calibration to the three rows common to
            // the other lite J1939 menus.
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
            // The same rows, in the same order, as v152's full menu.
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
            // The same four rows as v152's lite menu.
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
            // v155 full menu: J1939 rows, the combined glow-plug and intake-heater row, an
            // InjectorDisable row, filter cleanliness, INHIBIT_DPR_REGENERATION with true and 50,
            // and injector performance.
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
            // Lite v155 menu with the two standard rows and filter cleanliness.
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
            // i335 full menu with VGT rows, relative compression and an InjectorDisable row; it
            // has no aftertreatment rows, matching its task list.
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
            // Lite i335 keeps only the two standard rows.
            engineMenuItemMap.put(Engines.i335, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.KOEO_STANDARD_J1939,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD_J1939,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard")});
        }

        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            // i766 full menu. ACTUATORS uses the 2008BBActuator key, ENGINE_RUNUP the EngineRunUp
            // key, and the three flow and leak tests share the Aftertreatment key with filter
            // cleanliness.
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
            // Lite i766 keeps only the four aftertreatment rows, with no standard test rows at
            // all.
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

        // military13 has no lite branch. Its nine rows use MIL_-prefixed keys except the inlet air
        // heater row, and two rows carry no EngineTask.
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
            // i1300EDI full menu: PERK_ keys on the KOEO rows, the shared KOER_STANDARD and
            // KOER_INJECTOR, and a PERK_ continuous monitor keyed ContinuousMonitor.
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
            // Lite i1300EDI keeps the PERK KOEO standard and the shared KOER standard rows.
            engineMenuItemMap.put(Engines.i1300EDI, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.PERK_KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),
                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }



        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            // i1600EDI full menu: fifteen rows, mostly PERK_ keyed, with an InjectorDisable row
            // and injector performance last.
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
            // Lite i1600EDI keeps the same two rows as lite i1300EDI.
            engineMenuItemMap.put(Engines.i1600EDI, new TaskMenuItem[] {
                    new TaskMenuItem(EngineTask.PERK_KOEO_STANDARD_J1708,
                                     messages.msg("TorrizaData.koeo_std_test"), TaskType.ENGINE_OFF,
                                     TaskCategory.TEST, "PERK_KOEOStandard"),

                    new TaskMenuItem(EngineTask.KOER_STANDARD,
                                     messages.msg("TorrizaData.koer_std_test"), TaskType.ENGINE_RUNNING,
                                     TaskCategory.TEST, "KOERStandard") });
        }

        // The big-bore and CT menus come from helper methods. Each call builds a fresh array, so
        // i783, b716, i770 and b764 get four separate arrays with equal contents.
        if (!Blue.getInstance().getLicenseApplicationPackage().isLite()) {
            engineMenuItemMap.put(Engines.i783, getI783I770TaskMenuItems());
            engineMenuItemMap.put(Engines.b716, getI783I770TaskMenuItems());
            // ct718 has its own twenty-five-row menu, while ct764, ct11 and ct15 share the layout
            // of the generic CT menu.
            engineMenuItemMap.put(Engines.ct718, getCT718TaskMenuItems());
            engineMenuItemMap.put(Engines.ct764, getCTTaskMenuItems());
            engineMenuItemMap.put(Engines.ct11, getCTTaskMenuItems());
            engineMenuItemMap.put(Engines.ct15, getCTTaskMenuItems());
            engineMenuItemMap.put(Engines.i770, getI783I770TaskMenuItems());
            // b718's full menu carries the SCR aftertreatment rows but no deaeration, filter
            // cleanliness or DPF service rows.
            engineMenuItemMap.put(Engines.b718, getB718TaskMenuItems());
            engineMenuItemMap.put(Engines.b764, getI783I770TaskMenuItems());
        } else {
            // Lite menus also come from helpers, each returning three rows; the i783 family and
            // the CT engines each get a new array per call.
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

        // j1939SIM has no lite branch. Its two task-less actuator rows pass null as the TaskType,
        // and its run-up row has no EngineTask either.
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

        // P800V32 gets only the two P800 rows and no task list.
        engineMenuItemMap.put(Engines.P800V32, getP800V30TaskMenuItems());

        // The four blank finals receive their maps here, the last assignments to BlueData's static
        // finals; the EngineTestData callbacks read them through these fields.
        actuatorTestsByEngine = new HashMapK<Engines, STask[]>();
        koerActuatorTestsByEngine = new HashMapK<Engines, STask[]>();
        coolantTestsByEngine = new HashMapK<Engines, STask[]>();
        daerationTestsByEngine = new HashMapK<Engines, STask[]>();

        // Four big-bore engines share the default actuator, KOER, coolant and deaeration arrays;
        // every put stores the same array reference.
        for (Engines engineType : Arrays.asList(Engines.i783, Engines.b716, Engines.b764, Engines.ct764)) {
            actuatorTestsByEngine.put(engineType, BlueData.actuatorTasks);
            koerActuatorTestsByEngine.put(engineType, BlueData.koerActuatorTests);
            coolantTestsByEngine.put(engineType, BlueData.coolantTests);
            daerationTestsByEngine.put(engineType, BlueData.daerationTests);
        }

        // b718 and ct718 differ from the loop above only in their actuator array, which leaves out
        // the doser actuator.
        for (Engines engineType : Arrays.asList(Engines.b718, Engines.ct718)) {
            actuatorTestsByEngine.put(engineType, BlueData.ct718Tasks);
            koerActuatorTestsByEngine.put(engineType, BlueData.koerActuatorTests);
            coolantTestsByEngine.put(engineType, BlueData.coolantTests);
            daerationTestsByEngine.put(engineType, BlueData.daerationTests);
        }

        // i770 uses the arrays without the exhaust back-pressure valve for both its actuator and
        // its KOER group.
        actuatorTestsByEngine.put(Engines.i770, BlueData.tasks);
        koerActuatorTestsByEngine.put(Engines.i770, BlueData.i770KoerActuatorTests);
        coolantTestsByEngine.put(Engines.i770, BlueData.coolantTests);
        daerationTestsByEngine.put(Engines.i770, BlueData.daerationTests);
  
        // ct11 pairs the fourteen CT actuators with the plain KOER array.
        actuatorTestsByEngine.put(Engines.ct11, BlueData.ct11ActuatorTests);
        koerActuatorTestsByEngine.put(Engines.ct11, BlueData.koerActuatorTests);
        coolantTestsByEngine.put(Engines.ct11, BlueData.coolantTests);
        daerationTestsByEngine.put(Engines.ct11, BlueData.daerationTests);
        
        // i334 and i367 get an actuator group only; their KOER, coolant and deaeration lookups
        // find nothing.
        actuatorTestsByEngine.put(Engines.i334, BlueData.i334ActuatorTests);
        actuatorTestsByEngine.put(Engines.i367, BlueData.i367ActuatorTests);
       
		// ct15 combines the CT actuators without exhaust back pressure and i770's twelve-entry
		// KOER array.
		actuatorTestsByEngine.put(Engines.ct15, BlueData.ct15ActuatorTests);
        koerActuatorTestsByEngine.put(Engines.ct15, BlueData.i770KoerActuatorTests);
        coolantTestsByEngine.put(Engines.ct15, BlueData.coolantTests);
        daerationTestsByEngine.put(Engines.ct15, BlueData.daerationTests);

    }


	/**
	 * Named engine groups, each with a message key for its display name, an access level, and
	 * either its own engines or child groups whose engines it gathers. An engine can belong to
	 * several groups; NP820E4 appears in GLOBAL, JND and MWM. Two pairs share a name key: GLOBAL
	 * with MWM, and MAXX with NORTH_AMERICAN_ENGINES.
	 */
	public enum BrandEngineSet {
		/**
		 * Each constant picks its constructor by varargs type: Engines arguments go to the leaf
		 * constructor, BrandEngineSet arguments to the group constructor.
		 */
		SCR_ENGINES("EngineSelectionDialog.scr_engines", 0, Engines.b718),		
		PREMAXX("EngineSelectionDialog.pre_maxxforce", 0, Engines.i63BX, Engines.v83BX, Engines.i308, Engines.t444e, Engines.i313, Engines.v126, Engines.v128),
		MAXX("EngineSelectionDialog.north_america", 0,  Engines.v155, Engines.v134, Engines.v152, Engines.v179, Engines.i326, Engines.i334, Engines.i367, Engines.i766, Engines.i783, Engines.b764, Engines.i770),
		GLOBAL("EngineSelectionDialog.global", 0, Engines.P418V50, Engines.i341, Engines.P625V13, Engines.P800V24, Engines.P800V32, Engines.P1090V52, Engines.NP600E3, Engines.NP820E4, Engines.NP600E5, Engines.b716),
		CAT("EngineSelectionDialog.cat", 0, Engines.ct11, Engines.ct15, Engines.ct764, Engines.ct718),
		/**
		 * The only set with a non-zero access level, 50; every other constant passes 0.
		 */
		ENG_MAXX("EngineSelectionDialog.engineering", 50, Engines.i746),
		MILI("EngineSelectionDialog.mili", 0, Engines.military13),
		PERK("EngineSelectionDialog.perk", 0, Engines.i1300EDI, Engines.i1600EDI),
		/**
		 * Both engines here also belong to GLOBAL and MWM.
		 */
		JND("EngineSelectionDialog.jnd", 0, Engines.NP820E4, Engines.P1090V52),
		/**
		 * Built from PREMAXX, MAXX and SCR_ENGINES, which must be declared earlier: enum constants
		 * are created in order, so a child declared later would still be null here. getEngines
		 * yields 7 + 11 + 1 = 19 engines, PREMAXX's first.
		 */
		NORTH_AMERICAN_ENGINES("EngineSelectionDialog.north_america", 0, PREMAXX,  MAXX, SCR_ENGINES),
		/**
		 * The same engines as GLOBAL without b716.
		 */
		MWM("EngineSelectionDialog.global", 0, Engines.P418V50, Engines.i341, Engines.P625V13, Engines.P800V24, Engines.P800V32, Engines.P1090V52, Engines.NP600E3, Engines.NP820E4, Engines.NP600E5);

		/**
		 * Engines gathered at construction, held as an unmodifiable list; getEngines returns it
		 * directly only for sets without children.
		 */
		private final List<Engines> engines;
		private final String messageKey;
		/**
		 * Returned as is by getAccessLevel; nothing in this enum checks it.
		 */
		private final int accessLevel;
		/**
		 * Empty for leaf sets; for NORTH_AMERICAN_ENGINES it holds the three children in argument
		 * order.
		 */
		private List<BrandEngineSet> children;
		
		/**
		 * Copies child engines first, then appends own engines not already present, and freezes
		 * the result. Child engines are appended without a duplicate check, so an engine found in
		 * two children would appear twice, while own engines are checked against everything added
		 * so far.
		 */
		private BrandEngineSet(String messageKey, int accessLevel, List<BrandEngineSet> children, List<Engines> engines ) {
			this.messageKey = messageKey;
			this.accessLevel = accessLevel; 
			this.children = children;
			List<Engines> list = new ArrayList<Engines>();
			// Skipped for leaf sets, which pass an empty children list.
			if (!children.isEmpty()) {
				//add all child engines to group
				for (BrandEngineSet set : children) {
					for(Engines engine : set.getEngines()) {
						list.add(engine);
					}
				}
			}
			// contains scans the whole list, so each own engine costs one pass. For a leaf set it
			// drops repeats within its own arguments: an engine passed twice is kept once.
			for (Engines et : engines) {
				if(!list.contains(et)) {
					list.add(et);
				}
			}
			// The unmodifiable wrapper means getEngines callers cannot add or remove engines from
			// the group.
			this.engines = Collections.unmodifiableList(list);
		}
		
		/**
		 * Leaf constructor: an empty children list makes the main constructor go straight to the
		 * own-engines loop.
		 */
		private BrandEngineSet(String messageKey, int accessLevel, Engines...engines) {
			this(messageKey, accessLevel, Collections.<BrandEngineSet>emptyList(), Collections.unmodifiableList(Arrays.asList(engines)));
		}
		
		/**
		 * Group constructor: an empty engine list means the set's engines come entirely from its
		 * children.
		 */
		private BrandEngineSet(String name, int accessLevel , BrandEngineSet... children) {
			this(name, accessLevel, Collections.unmodifiableList(Arrays.asList(children)), Collections.<Engines>emptyList());
		}
		
		/**
		 * For a group, recomputes the engine list on every call from the children's own
		 * getEngines, so nested groups flatten recursively. For a leaf, returns the list frozen at
		 * construction. Both paths return unmodifiable lists.
		 */
		public List<Engines> getEngines() {
			if(!children.isEmpty()) {
				List<Engines> list = new ArrayList<Engines>();
				//add all child engines to group
				for (BrandEngineSet set : children) {
					for(Engines engine : set.getEngines()) {
						list.add(engine);
					}
				}
				// A fresh list per call, built without removing engines that appear in more than
				// one child.
				return Collections.unmodifiableList(list);
			} else {
				return this.engines;
			}
			
		}
		
		/**
		 * Looks the display name up through messages at each call rather than once at
		 * construction.
		 */
		public String getName() {
			return messages.msg(messageKey);
		}
		
		public int getAccessLevel() {
			return accessLevel;
		}
		
		/**
		 * The unmodifiable list built by the group constructor, or the empty list for leaf sets.
		 */
		public List<BrandEngineSet> getChildren() {
			return children;
		}
	}
	
	/**
	 * Finds one result by scanning all of them. It passes 0 so getResultSetByTestId returns every
	 * result, including FAULT_ID, which no test group contains; an id matched by no result returns
	 * null. Being synchronized on the class, it also triggers the lazy build on first use.
	 */
	public synchronized static SGlobal getTestResultById(int id) {
    	for (SResult sResult : getResultSetByTestId(0)) {
			if (sResult.getId() == id) {
				return sResult;
			}
		}
		return null;
	}
	
	 /**
	  * Builds both result tables on the first call, then serves lookups: a non-zero id returns the
	  * group stored under that test number, and 0 returns every result. Both static synchronized
	  * methods lock the class, so the build runs once and no caller sees half-filled maps.
	  */
	 private synchronized static Collection<SResult> getResultSetByTestId(int id) {
        // The group map is assigned only after resultsById has been created, and both are filled
        // inside this block under the lock, so a null group map reliably means nothing has been
        // built yet.
        if(resultSetsByTestId == null) {
         //then create data
            resultsById = new HashMapK<Integer, SResult>();
            // create results and add to by-id map
            DataItem result = DataItem.UNKNOWN;
            //---- Doser ----
            // DOSER_ST_ERRMSK0 - Doser Stuck.  Pass/Fail
            result = DataItem.DOSER_ST_ERRMSK0;
            // Each doser result gets its own offset triple from SResult.createResultOffset, here
            // (1,1,0) and for ERRMSK1 (1,1,2).
            int offset = SResult.createResultOffset(1,1,0);
            
            // posResult and negResult are reassigned before each doser result; makeDoserSTResult
            // maps value 0 to the first and value 1 to the second.
            String posResult = messages.msg("TorrizaData.succeeded");
            String negResult = messages.msg("TorrizaData.Doser_Stuck");
            // Keyed by the item's negative code. DOSER_ST_ERRMSK0 has ordinal 36, so its key is
            // -10000 - 36 - 1 = -10037.
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK1 - Doser Shutoff Stuck
            result = DataItem.DOSER_ST_ERRMSK1;
            offset = SResult.createResultOffset(1,1,2);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.Doser_Shutoff_Stuck");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK10 - Fuel Delivery Pump output too high
            result = DataItem.DOSER_ST_ERRMSK10;
            // The doser items are built in their DataItem declaration order (0, 1, 10, 3, 4, 12,
            // 6, 13, 14), the order KOER_DOSER_AFT_SYSTEM_TEST lists them; group 46 below lists
            // them in numeric order instead.
            offset = SResult.createResultOffset(2,1,3);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.FDP_high");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK3 - Valve leaking
            result = DataItem.DOSER_ST_ERRMSK3;
            offset = SResult.createResultOffset(1,1,4);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.Valve_leaking");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK4 - Valve stuck
            result = DataItem.DOSER_ST_ERRMSK4;
            offset = SResult.createResultOffset(1,1,5);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.valve_stuck");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK12 - Injector plugged
            result = DataItem.DOSER_ST_ERRMSK12;
            offset = SResult.createResultOffset(2,1,5);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.injector_plugged");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK6 - Injector leaking
            result = DataItem.DOSER_ST_ERRMSK6;
            offset = SResult.createResultOffset(1,1,7);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.injector_leaking");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));
  
            // DOSER_ST_ERRMSK13 - Biased pressure 1
            result = DataItem.DOSER_ST_ERRMSK13;
            offset = SResult.createResultOffset(2,1,6);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.biased_pressure1");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK14 - Biased pressure 2
            result = DataItem.DOSER_ST_ERRMSK14;
            offset = SResult.createResultOffset(2,1,7);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.biased_pressure2");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            //---- ERT ----
            // I783_ERT_RUNUP - ERT Speed Increase, ERT_RUNUP
            ValueInfo vi = new ValueInfo();      
            // A range validator with the bounds and unit pair given; findUnit runs now, on the
            // first build, through the DataAccess installed at class load.
            vi.setValidator(new RangeValidator(0L, 0L, 64255L, findUnit("ms"), findUnit("s")));
            vi.setConfigType(IValueInfo.ValueType.U16);
            // RUNUP and RUNDOWN are both given this same vi object, with offsets (1,2,0) and
            // (3,2,0).
            resultsById.put(DataItem.I783_ERT_RUNUP.getCode(), new SResult(DataItem.I783_ERT_RUNUP.getCode(), messages.msg("TorrizaData.ert_speed_increase"), "ERT_RUNUP", "", vi,
                    SResult.createResultOffset(1, 2, 0)));

            // I783_ERT_RUNDOWN - ERT Speed Decrease, ERT_RUNDOWN
            resultsById.put(DataItem.I783_ERT_RUNDOWN.getCode(), new SResult(DataItem.I783_ERT_RUNDOWN.getCode(), messages.msg("TorrizaData.ert_speed_decrease"), "ERT_RUNDOWN", "", vi,
                    SResult.createResultOffset(3, 2, 0)));

            //---- RCT ----
            vi = new ValueInfo();
            // RCT results share a fresh ValueInfo with RPM/8 and RPM units. rv is a variable so it
            // can be reused for the HPPT times below.
            RangeValidator rv = new RangeValidator(0L, 0L, 64255L, findUnit("RPM/8"), findUnit("RPM"));
            vi.setValidator(rv);
            // The six cylinder results below take first offset arguments 1, 3, 5, 7, 9 and 11 in
            // the order cylinders 1, 5, 3, 6, 2, 4. So cylinder 5 gets (3,2,0) and cylinder 4 gets
            // (11,2,0); the first argument steps by 2, equal to the second argument.
            vi.setConfigType(IValueInfo.ValueType.U16);
            // I783_RCT_CYLINDER1 - Cylinder 1
            resultsById.put(DataItem.I783_RCT_CYLINDER1.getCode(), new SResult(DataItem.I783_RCT_CYLINDER1.getCode(), messages.msg("TorrizaData.rct_cylinder", 1), "RCT_CYLINDER1", "", vi,
                    SResult.createResultOffset(1, 2, 0)));

            // I783_RCT_CYLINDER5 - Cylinder 5
            resultsById.put(DataItem.I783_RCT_CYLINDER5.getCode(), new SResult(DataItem.I783_RCT_CYLINDER5.getCode(), messages.msg("TorrizaData.rct_cylinder", 5), "RCT_CYLINDER5", "", vi,
                    SResult.createResultOffset(3, 2, 0)));

            // I783_RCT_CYLINDER3 - Cylinder 3
            resultsById.put(DataItem.I783_RCT_CYLINDER3.getCode(), new SResult(DataItem.I783_RCT_CYLINDER3.getCode(), messages.msg("TorrizaData.rct_cylinder", 3), "RCT_CYLINDER3", "", vi,
                    SResult.createResultOffset(5, 2, 0)));

            // I783_RCT_CYLINDER6 - Cylinder 6
            resultsById.put(DataItem.I783_RCT_CYLINDER6.getCode(), new SResult(DataItem.I783_RCT_CYLINDER6.getCode(), messages.msg("TorrizaData.rct_cylinder", 6), "RCT_CYLINDER6", "", vi,
                    SResult.createResultOffset(7, 2, 0)));

            // I783_RCT_CYLINDER2 - Cylinder 2
            resultsById.put(DataItem.I783_RCT_CYLINDER2.getCode(), new SResult(DataItem.I783_RCT_CYLINDER2.getCode(), messages.msg("TorrizaData.rct_cylinder", 2), "RCT_CYLINDER2", "", vi,
                    SResult.createResultOffset(9, 2, 0)));

            // I783_RCT_CYLINDER4 - Cylinder 4
            resultsById.put(DataItem.I783_RCT_CYLINDER4.getCode(), new SResult(DataItem.I783_RCT_CYLINDER4.getCode(), messages.msg("TorrizaData.rct_cylinder", 4), "RCT_CYLINDER4", "", vi,
                    SResult.createResultOffset(11, 2, 0)));

            //---- HPPT ----
            // I783_HPPT_STATUS1 - Pressure Increase, Group 1
            vi = new ValueInfo();
            // HPPT status starts a fresh ValueInfo and list. lv is reassigned to a new list for
            // AMT further down, so the list handed to this ListValidator is never touched again.
            List<ValueValidator> lv = new ArrayList<ValueValidator>();

            lv.add(new ValueValidator(0L, messages.msg("TorrizaData.Normal")));
            lv.add(new ValueValidator(1L, messages.msg("TorrizaData.Too_slow")));
            lv.add(new ValueValidator(2L, messages.msg("TorrizaData.Too_fast")));

            // Three accepted values, 0 to 2, each paired with a label; the four status results
            // below all receive this vi.
            vi.setValidator(new ListValidator(lv));
            vi.setConfigType(IValueInfo.ValueType.U2);
            // Status results use (1,1,0), then (1,1,4), (1,1,6) and (1,1,8) for groups 2 to 4.
            resultsById.put(DataItem.I783_HPPT_STATUS1.getCode(), new SResult(DataItem.I783_HPPT_STATUS1.getCode(), messages.msg("TorrizaData.pressure_inc_1"),"HPPT_STATUS1", "", vi,
                    SResult.createResultOffset(1, 1, 0)));

            // I783_HPPT_STATUS2 - Pressure Increase, Group 2
            resultsById.put(DataItem.I783_HPPT_STATUS2.getCode(), new SResult(DataItem.I783_HPPT_STATUS2.getCode(), messages.msg("TorrizaData.pressure_inc_2"),"HPPT_STATUS2", "", vi,
                    SResult.createResultOffset(1, 1, 4)));

            // I783_HPPT_STATUS3 - Pressure Increase, Group 3
            resultsById.put(DataItem.I783_HPPT_STATUS3.getCode(), new SResult(DataItem.I783_HPPT_STATUS3.getCode(), messages.msg("TorrizaData.pressure_inc_3"),"HPPT_STATUS3", "", vi,
                    SResult.createResultOffset(1, 1, 6)));

            // I783_HPPT_STATUS4 - Pressure Increase, Group 4
            resultsById.put(DataItem.I783_HPPT_STATUS4.getCode(), new SResult(DataItem.I783_HPPT_STATUS4.getCode(), messages.msg("TorrizaData.pressure_inc_4"),"HPPT_STATUS4", "", vi,
                    SResult.createResultOffset(1, 1, 8)));

            // I783_HPPT_INCREASE_TIME1 - Pressure Increase Time, Group 1
            vi = new ValueInfo();
            // rv is pointed at a new ms/s validator; the RCT results keep the validator they were
            // built with, since only the variable changes.
            rv = new RangeValidator(0L, 0L, 64255L, findUnit("ms"), findUnit("s"));
            vi.setValidator(rv);
            vi.setConfigType(IValueInfo.ValueType.U16);
            // The eight time results share this vi. Increase times take first arguments 2, 4, 6
            // and 8, decrease times 10, 12, 14 and 16, all with 2 as second argument.
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME1.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME1.getCode(), messages.msg("TorrizaData.hppt_inc_1"),"HPPT_INCREASE_TIME1", "", vi,
                    SResult.createResultOffset(2, 2, 0)));

            // I783_HPPT_INCREASE_TIME2 - Pressure Increase Time, Group 2
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME2.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME2.getCode(), messages.msg("TorrizaData.hppt_inc_2"),"HPPT_INCREASE_TIME2", "", vi,
                    SResult.createResultOffset(4, 2, 0)));

            // I783_HPPT_INCREASE_TIME3 - Pressure Increase Time, Group 3
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME3.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME3.getCode(), messages.msg("TorrizaData.hppt_inc_3"),"HPPT_INCREASE_TIME3", "", vi,
                    SResult.createResultOffset(6, 2, 0)));

            // I783_HPPT_INCREASE_TIME4 - Pressure Increase Time, Group 4
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME4.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME4.getCode(), messages.msg("TorrizaData.hppt_inc_4"), "HPPT_INCREASE_TIME4", "", vi,
                    SResult.createResultOffset(8, 2, 0)));

            // I783_HPPT_DECREASE_TIME1 - Pressure Decrease Time, Group 1
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME1.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME1.getCode(), messages.msg("TorrizaData.hppt_dec_1"),"HPPT_DECREASE_TIME1", "", vi,
                    SResult.createResultOffset(10, 2, 0)));

            // I783_HPPT_DECREASE_TIME2 - Pressure Decrease Time, Group 2
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME2.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME2.getCode(), messages.msg("TorrizaData.hppt_dec_2"), "HPPT_DECREASE_TIME2", "", vi,
                    SResult.createResultOffset(12, 2, 0)));

            // I783_HPPT_DECREASE_TIME3 - Pressure Decrease Time, Group 3
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME3.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME3.getCode(), messages.msg("TorrizaData.hppt_dec_3"),"HPPT_DECREASE_TIME3", "", vi,
                    SResult.createResultOffset(14, 2, 0)));

            // I783_HPPT_DECREASE_TIME4 - Pressure Decrease Time, Group 4
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME4.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME4.getCode(), messages.msg("TorrizaData.hppt_dec_4"),"HPPT_DECREASE_TIME4", "", vi,
                    SResult.createResultOffset(16, 2, 0)));

            //---- AMT ----
            vi = new ValueInfo();
            // The AMT list has four entries, 0 to 3, one labelled reserved. The ten AMT results
            // and FAULT_ID all receive this vi.
            lv = new ArrayList<ValueValidator>();

            lv.add(new ValueValidator(0L, messages.msg("TorrizaData.not_tested")));
            lv.add(new ValueValidator(1L, messages.msg("TorrizaData.test_ok")));
            lv.add(new ValueValidator(2L, messages.msg("TorrizaData.test_failed")));
            lv.add(new ValueValidator(3L, messages.msg("Global.reserved")));

            vi.setValidator(new ListValidator(lv));
            vi.setConfigType(IValueInfo.ValueType.U2);

            // The AMT pairs use the same two-bit step in the third argument (the field's last bit:
            // 0 for the first field, then 4, 6, 8) inside first-argument positions 1 to 3.
            resultsById.put(DataItem.I783_AMT_THROTTLE_ON.getCode(), new SResult(DataItem.I783_AMT_THROTTLE_ON.getCode(), messages.msg("TorrizaData.intake_throttle_on"), "AMT_THROTTLE_ON", "", vi,
                    SResult.createResultOffset(1, 1, 0)));

            resultsById.put(DataItem.I783_AMT_THROTTLE_OFF.getCode(), new SResult(DataItem.I783_AMT_THROTTLE_OFF.getCode(), messages.msg("TorrizaData.intake_throttle_off"), "AMT_THROTTLE_OFF", "", vi,
                    SResult.createResultOffset(1, 1, 4)));

            resultsById.put(DataItem.I783_AMT_EGR_ON.getCode(), new SResult(DataItem.I783_AMT_EGR_ON.getCode(), messages.msg("TorrizaData.egr_valve_on"), "AMT_EGR_ON", "", vi,
                    SResult.createResultOffset(1, 1, 6)));

            resultsById.put(DataItem.I783_AMT_EGR_OFF.getCode(), new SResult(DataItem.I783_AMT_EGR_OFF.getCode(), messages.msg("TorrizaData.egr_valve_off"), "AMT_EGR_OFF", "", vi,
                    SResult.createResultOffset(1, 1, 8)));

            // The boost results pass the boost number as a message argument, so one label key
            // serves controls 1 and 2.
            resultsById.put(DataItem.I783_AMT_BOOST1_ON.getCode(), new SResult(DataItem.I783_AMT_BOOST1_ON.getCode(), messages.msg("TorrizaData.boost_con_on", 1), "AMT_BOOST1_ON", "", vi,
                    SResult.createResultOffset(2, 1, 0)));

            resultsById.put(DataItem.I783_AMT_BOOST1_OFF.getCode(), new SResult(DataItem.I783_AMT_BOOST1_OFF.getCode(), messages.msg("TorrizaData.boost_con_off", 1), "AMT_BOOST1_OFF", "", vi,
                    SResult.createResultOffset(2, 1, 4)));

            resultsById.put(DataItem.I783_AMT_BOOST2_ON.getCode(), new SResult(DataItem.I783_AMT_BOOST2_ON.getCode(), messages.msg("TorrizaData.boost_con_on", 2), "AMT_BOOST2_ON", "", vi,
                    SResult.createResultOffset(2, 1, 6)));

            resultsById.put(DataItem.I783_AMT_BOOST2_OFF.getCode(), new SResult(DataItem.I783_AMT_BOOST2_OFF.getCode(), messages.msg("TorrizaData.boost_con_off", 2), "AMT_BOOST2_OFF", "", vi,
                    SResult.createResultOffset(2, 1, 8)));

            // The brake pair sits at first argument 3, after the throttle/EGR pairs at 1 and the
            // boost pairs at 2.
            resultsById.put(DataItem.I783_AMT_BRAKE_ON.getCode(), new SResult(DataItem.I783_AMT_BRAKE_ON.getCode(), messages.msg("TorrizaData.engine_brake_on"), "AMT_BRAKE_ON", "", vi,
                    SResult.createResultOffset(3, 1, 0)));

            resultsById.put(DataItem.I783_AMT_BRAKE_OFF.getCode(), new SResult(DataItem.I783_AMT_BRAKE_OFF.getCode(), messages.msg("TorrizaData.engine_brake_off"), "AMT_BRAKE_OFF", "", vi,
                    SResult.createResultOffset(3, 1, 4)));
            
            //Fault ID
            resultsById.put(DataItem.FAULT_ID.getCode(), new SResult(DataItem.FAULT_ID.getCode(), messages.msg("I783Engine.fault_id"), "FAULT_ID", "", vi,
                    SResult.createResultOffset(115, 2, 0)));

            // map id groupings to individual tests
            // then create resultSet Map to retrieve from each TestID (retrieved via map lookup from result Map)
            MapK<Integer, Integer[]> groupResultsMap = new HashMapK<Integer, Integer[]>();
            // Group keys equal the first argument of the matching EngineTask constants: 46 for
            // KOER_DOSER_AFT_SYSTEM_TEST, 36 for the run-up tests, 12 for relative compression, 52
            // for the high-pressure pump and 8 for air management. Each array's order becomes the
            // order of that group's collection.
            groupResultsMap.put(46, new Integer[]{DataItem.DOSER_ST_ERRMSK0.getCode(), DataItem.DOSER_ST_ERRMSK1.getCode(),
                    DataItem.DOSER_ST_ERRMSK3.getCode(), DataItem.DOSER_ST_ERRMSK4.getCode(), DataItem.DOSER_ST_ERRMSK6.getCode(),
                    DataItem.DOSER_ST_ERRMSK10.getCode(), DataItem.DOSER_ST_ERRMSK12.getCode(), DataItem.DOSER_ST_ERRMSK13.getCode(),
                    DataItem.DOSER_ST_ERRMSK14.getCode()});  // Doser

            // Two-item group. The ENGINE_RUNUP_I783 constants list only the RUNUP code in their
            // arrays, while this group holds both RUNUP and RUNDOWN.
            groupResultsMap.put(36, new Integer[]{DataItem.I783_ERT_RUNUP.getCode(), DataItem.I783_ERT_RUNDOWN.getCode()}); // ERT Test

            // Cylinders 1 to 6 in numeric order here, though their results were created in the
            // order 1, 5, 3, 6, 2, 4.
            groupResultsMap.put(12, new Integer[]{DataItem.I783_RCT_CYLINDER1.getCode(), DataItem.I783_RCT_CYLINDER2.getCode(),
                    DataItem.I783_RCT_CYLINDER3.getCode(), DataItem.I783_RCT_CYLINDER4.getCode(),DataItem.I783_RCT_CYLINDER5.getCode(),
                    DataItem.I783_RCT_CYLINDER6.getCode()}); // RCT Test

            // Decrease times first, then increase times, then statuses; HIGH_PRESSURE_PUMP_I783
            // lists the same twelve codes with statuses first.
            groupResultsMap.put(52, new Integer[]{DataItem.I783_HPPT_DECREASE_TIME1.getCode(), DataItem.I783_HPPT_DECREASE_TIME2.getCode(),
                            DataItem.I783_HPPT_DECREASE_TIME3.getCode(), DataItem.I783_HPPT_DECREASE_TIME4.getCode(),
                            DataItem.I783_HPPT_INCREASE_TIME1.getCode(), DataItem.I783_HPPT_INCREASE_TIME2.getCode(), DataItem.I783_HPPT_INCREASE_TIME3.getCode(), DataItem.I783_HPPT_INCREASE_TIME4.getCode(),
                            DataItem.I783_HPPT_STATUS1.getCode(), DataItem.I783_HPPT_STATUS2.getCode(), DataItem.I783_HPPT_STATUS3.getCode(), DataItem.I783_HPPT_STATUS4.getCode()}); // HPPT Test

            // The ten AMT results as OFF/ON pairs sorted by name.
            groupResultsMap.put(8, new Integer[]{DataItem.I783_AMT_BOOST1_OFF.getCode(), DataItem.I783_AMT_BOOST1_ON.getCode(),
                    DataItem.I783_AMT_BOOST2_OFF.getCode(), DataItem.I783_AMT_BOOST2_ON.getCode(), DataItem.I783_AMT_BRAKE_OFF.getCode(),
                    DataItem.I783_AMT_BRAKE_ON.getCode(), DataItem.I783_AMT_EGR_OFF.getCode(), DataItem.I783_AMT_EGR_ON.getCode(),
                    DataItem.I783_AMT_THROTTLE_OFF.getCode(), DataItem.I783_AMT_THROTTLE_ON.getCode()});

            resultSetsByTestId = new HashMapK<Integer, Collection<SResult>>();
            Collection<SResult> resultSet;

            // Key iteration order does not affect the outcome, since each group gets a list of its
            // own.
            Set<Integer> ids = groupResultsMap.keySet();
            for(Integer groupId : ids) {
                resultSet = new ArrayList<SResult>();
                // Every code listed in the five group arrays was put into resultsById above, so
                // each group collection holds only built definitions.
                for(Integer i : groupResultsMap.getK(groupId)) {
                    resultSet.add(resultsById.getK(i));
                }
                resultSetsByTestId.put(groupId, resultSet);
            }
        }
        // Test number 0 selects the all-results view; any other number returns its group. For
        // example, id 36 gives the two ERT results, and id 0 gives all 40 definitions.
        if (id != 0)
            return resultSetsByTestId.getK(id);
        else
            return resultsById.values();
     }

    /**
     * Builds a two-valued definition: ValueType U1 with a list validator mapping 0 to posResult
     * and 1 to negResult. Name, abbreviation and description come from the DataItem's constructor
     * strings, which only the doser items set. For example, DOSER_ST_ERRMSK1 gets code -10038 and
     * its HCIMON abbreviation string.
     */
    private static SResult makeDoserSTResult(DataItem result, int offset, String posResult, String negResult)
    {
        ValueInfo vi = new ValueInfo();
        vi.setConfigType(IValueInfo.ValueType.U1);

        List<ValueValidator> lv = new ArrayList<ValueValidator>();
        lv.add(new ValueValidator(0L, posResult));
        lv.add(new ValueValidator(1L, negResult));

        vi.setValidator(new ListValidator(lv));
        // The offset computed by the caller is passed through unchanged as the last argument.
        return new SResult(result.getCode(), result.getName2(), result.getAbbr(), result.getDesc(), vi, offset);
    }

    /**
     * Список взаимодействий с двигателем.
     *
     */
    public enum EngineTask
    {
        /**
         * Each constant builds its STask once, when EngineTask initializes, and keeps that one
         * instance. The first integer argument repeats across constants: every individual actuator
         * uses 34 and every IBB783 disable uses 37. Constants are therefore told apart by label,
         * key and extra arguments rather than by that number.
         */
        KOEO_STANDARD_J1939(new J1939SEngineTstImpl(1, messages.msg("TorrizaData.koeo_std_test"), "KOEOStandard")),
        KOEO_INJECTOR_J1939(new J1939SEngineTstImpl(2, messages.msg("TorrizaData.koeo_inj_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_LOW_J1939(new J1939SEngineTstImpl(3, messages.msg("TorrizaData.koeo_output_low_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_HIGH_J1939(new J1939SEngineTstImpl(4, messages.msg("TorrizaData.koeo_output_high_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL(new J1939SEngineTstImpl(5, messages.msg("TorrizaData.koeo_glow_plug_test"), "KOEOStandard")),
        /**
         * Three output-state variants share first argument 5 and the KOEOStandard key; only the
         * label differs.
         */
        KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL(new J1939SEngineTstImpl(5, messages.msg("TorrizaData.koeo_intake_air_heater_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_GLOW_PLUG_INTAKE_AIR_HEATER_CONTROL(new J1939SEngineTstImpl(5, messages.msg("TorrizaData.koeo_glow_plug_air_heater_test"), "KOEOStandard")),
        KOER_STANDARD_J1939(new J1939SEngineTstImpl(6, messages.msg("TorrizaData.koer_std_test"), "KOERStandard")),
        KOER_AIR_MANAGEMENT_J1939(new J1939SEngineTstImpl(8, messages.msg("TorrizaData.KOER_air_mgt_test"), "KOERAirManagement")),
        /**
         * Lists the ten AMT result codes as ON/OFF pairs per actuator. These negative codes are
         * the keys of resultsById, so each one has a matching definition there.
         */
        KOER_AIR_MANAGEMENT_I783(new J1939SEngineTstImpl(8, messages.msg("TorrizaData.KOER_air_mgt_test"), "KOERAirManagement",
                new Integer[] {
                        DataItem.I783_AMT_THROTTLE_ON.getCode(),
                        DataItem.I783_AMT_THROTTLE_OFF.getCode(),
                        DataItem.I783_AMT_EGR_ON.getCode(),
                        DataItem.I783_AMT_EGR_OFF.getCode(),
                        DataItem.I783_AMT_BOOST1_ON.getCode(),
                        DataItem.I783_AMT_BOOST1_OFF.getCode(),
                        DataItem.I783_AMT_BOOST2_ON.getCode(),
                        DataItem.I783_AMT_BOOST2_OFF.getCode(),
                        DataItem.I783_AMT_BRAKE_ON.getCode(),
                        DataItem.I783_AMT_BRAKE_OFF.getCode()
                })),
        /**
         * The same ten codes and first argument 8 as the I783 variant, under the CT_AirManagement
         * key.
         */
        KOER_AIR_MANAGEMENT_CT(new J1939SEngineTstImpl(8, messages.msg("TorrizaData.KOER_air_mgt_test"), "CT_AirManagement",
                new Integer[] {
                        DataItem.I783_AMT_THROTTLE_ON.getCode(),
                        DataItem.I783_AMT_THROTTLE_OFF.getCode(),
                        DataItem.I783_AMT_EGR_ON.getCode(),
                        DataItem.I783_AMT_EGR_OFF.getCode(),
                        DataItem.I783_AMT_BOOST1_ON.getCode(),
                        DataItem.I783_AMT_BOOST1_OFF.getCode(),
                        DataItem.I783_AMT_BOOST2_ON.getCode(),
                        DataItem.I783_AMT_BOOST2_OFF.getCode(),
                        DataItem.I783_AMT_BRAKE_ON.getCode(),
                        DataItem.I783_AMT_BRAKE_OFF.getCode()
                })),
        KOER_VGT_OUTPUT_STATE_LOW_J1939(new J1939SEngineTstImpl(9, messages.msg("TorrizaData.koer_vgt_low_test"), "KOERAirManagement")),
        KOER_VGT_OUTPUT_STATE_MEDIUM_J1939(new J1939SEngineTstImpl(10, messages.msg("TorrizaData.koer_vgt_med_test"), "KOERAirManagement")),
        KOER_VGT_OUTPUT_STATE_HIGH_J1939(new J1939SEngineTstImpl(11, messages.msg("TorrizaData.koer_vgt_high_test"), "KOERAirManagement")),
        /**
         * Wraps a J1939 implementation in RelativeCompressionTst. The eight positive integers are
         * passed as they stand, unlike the I783 variant, which passes DataItem codes.
         */
        RELATIVE_COMPRESSION_J1939(new RelativeCompressionTst(
                new J1939SEngineTstImpl(12, messages.msg("TorrizaData.rct"), "RelativeCompression",
                        new Integer[] {
                                64010,
                                64020,
                                64030,
                                64040,
                                64050,
                                64060,
                                64070,
                                64080
                        }))),
        /**
         * Same structure as RELATIVE_COMPRESSION_J1939 with a different list of eight integers;
         * v134 is the only engine given this variant.
         */
        RELATIVE_COMPRESSION_V134(new RelativeCompressionTst(
                new J1939SEngineTstImpl(12, messages.msg("TorrizaData.rct"), "RelativeCompression",
                        new Integer[] {
                                64011,
                                64021,
                                64041,
                                64051,
                                64061,
                                64071,
                                64031,
                                64081
                        }))),
        /**
         * Six DataItem codes in cylinder order 1 to 6, the same codes and order as result group
         * 12.
         */
        RELATIVE_COMPRESSION_I783(new RelativeCompressionTst(
                new J1939SEngineTstImpl(12, messages.msg("TorrizaData.rct"), "RelativeCompression",
                        new Integer[] {
                                DataItem.I783_RCT_CYLINDER1.getCode(),
                                DataItem.I783_RCT_CYLINDER2.getCode(),
                                DataItem.I783_RCT_CYLINDER3.getCode(),
                                DataItem.I783_RCT_CYLINDER4.getCode(),
                                DataItem.I783_RCT_CYLINDER5.getCode(),
                                DataItem.I783_RCT_CYLINDER6.getCode()
                        }))),
        /**
         * The outer argument runs 1 to 8 along with the constant name, while the wrapped task's
         * first argument runs 13 to 20.
         */
        INJECTOR_1_DISABLE_J1939(new InjectorDisableTst(1, new J1939SEngineTstImpl(13, messages.msg("TorrizaData.injector_disable_1"), "InjectorDisable"))),
        INJECTOR_2_DISABLE_J1939(new InjectorDisableTst(2, new J1939SEngineTstImpl(14, messages.msg("TorrizaData.injector_disable_2"), "InjectorDisable"))),
        INJECTOR_3_DISABLE_J1939(new InjectorDisableTst(3, new J1939SEngineTstImpl(15, messages.msg("TorrizaData.injector_disable_3"), "InjectorDisable"))),
        INJECTOR_4_DISABLE_J1939(new InjectorDisableTst(4, new J1939SEngineTstImpl(16, messages.msg("TorrizaData.injector_disable_4"), "InjectorDisable"))),
        INJECTOR_5_DISABLE_J1939(new InjectorDisableTst(5, new J1939SEngineTstImpl(17, messages.msg("TorrizaData.injector_disable_5"), "InjectorDisable"))),
        INJECTOR_6_DISABLE_J1939(new InjectorDisableTst(6, new J1939SEngineTstImpl(18, messages.msg("TorrizaData.injector_disable_6"), "InjectorDisable"))),
        INJECTOR_7_DISABLE_J1939(new InjectorDisableTst(7, new J1939SEngineTstImpl(19, messages.msg("TorrizaData.injector_disable_7"), "InjectorDisable"))),
        INJECTOR_8_DISABLE_J1939(new InjectorDisableTst(8, new J1939SEngineTstImpl(20, messages.msg("TorrizaData.injector_disable_8"), "InjectorDisable"))),

        /**
         * The KOEO continuous monitors share first argument 31; the CT one differs only by key,
         * the I334 one by class.
         */
        KOEO_CONTINUOUS_MONITOR_J1939(new J1939SEngineTstImpl(31, messages.msg("TorrizaData.KOEO_con_mon_test"), "ContinuousMonitor")),
        KOEO_CONTINUOUS_MONITOR_CT(new J1939SEngineTstImpl(31, messages.msg("TorrizaData.KOEO_con_mon_test"), "CT_ContMont")),
        KOEO_CONTINUOUS_MONITOR_I334(new I334ContinuousMonitorTst(31, messages.msg("TorrizaData.KOEO_con_mon_test"), "ContinuousMonitor")),
        /**
         * Carries the nine doser codes in DataItem order and a trailing 61, the same extra value
         * the two doser actuators pass. Its first argument 46 matches the doser result group.
         */
        KOER_DOSER_AFT_SYSTEM_TEST(new J1939SEngineTstImpl(46, messages.msg("TorrizaData.doser_aft_system_test"), "DSISystem",
                new Integer [] {
                        DataItem.DOSER_ST_ERRMSK0.getCode(),
                        DataItem.DOSER_ST_ERRMSK1.getCode(),
                        DataItem.DOSER_ST_ERRMSK10.getCode(),
                        DataItem.DOSER_ST_ERRMSK3.getCode(),
                        DataItem.DOSER_ST_ERRMSK4.getCode(),
                        DataItem.DOSER_ST_ERRMSK12.getCode(),
                        DataItem.DOSER_ST_ERRMSK6.getCode(),
                        DataItem.DOSER_ST_ERRMSK13.getCode(),
                        DataItem.DOSER_ST_ERRMSK14.getCode()
                }, 61)),
        /**
         * Filter cleanliness uses 33 under two keys, Aftertreatment and CT_Aftertreatment.
         */
        ONBOARD_FILTER_CLEANLINESS(new J1939SEngineTstImpl(33, messages.msg("TorrizaData.ob_filter_test"), "Aftertreatment")),
        ONBOARD_FILTER_CLEANLINESS_CT(new J1939SEngineTstImpl(33, messages.msg("TorrizaData.ob_filter_test"), "CT_Aftertreatment")),
        /**
         * Uses the richest constructor: a byte array, an Integer array holding 61, a pretest
         * message and two trailing ints, all passed as they stand.
         */
        DOSING_DEAERATION(new J1939SEngineTstImpl(47, messages.msg("TorrizaData.DoserSystemDeAeration"), "DSIDeAeration", new byte[]{00, -106, 23, 112},
                new Integer[] {61}, messages.msg("TorrizaData.DSDA_pretest"), 61, 1)),
        /**
         * ACTUATORS shares 34 with the individual actuators below but uses the plain
         * J1939SEngineTstImpl and the 2008BBActuator key.
         */
        ACTUATORS(new J1939SEngineTstImpl(34, messages.msg("TorrizaData.2008bbactuators_test"), "2008BBActuator")),

        /**
         * Most actuators come in triples: plain with the 2010BBActuator key, KOER with KOERAct,
         * and CT with CT_Actuator, each passing the same label, integer and ControlType. Every
         * variant is a separate STask differing only in key.
         */
        EGR_POSITION_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.egr_position"), "2010BBActuator",
                110, J1939SEngineActuatorTst.ControlType.ANALOG)),
        EGR_POSITION_ACTUATOR_KOER(
                new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.egr_position"), "KOERAct",
                        110,
                        J1939SEngineActuatorTst.ControlType.ANALOG)),
        EGR_POSITION_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.egr_position"), "CT_Actuator",
                110, J1939SEngineActuatorTst.ControlType.ANALOG)),
        ETV_POSITION_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.etv_position"), "2010BBActuator",
                142, J1939SEngineActuatorTst.ControlType.ANALOG)),
        ETV_POSITION_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.etv_position"), "KOERAct",
                142, J1939SEngineActuatorTst.ControlType.ANALOG)),
        ETV_POSITION_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.etv_position"), "CT_Actuator",
                142, J1939SEngineActuatorTst.ControlType.ANALOG)),
        EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.exhaust_bp_valve"), "2010BBActuator",
                114, J1939SEngineActuatorTst.ControlType.ANALOG)),
        EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_KOER(
                new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.exhaust_bp_valve"),
                        "KOERAct", 114,
                        J1939SEngineActuatorTst.ControlType.ANALOG)),
        EXHAUST_BACK_PRESSURE_VALVE_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.exhaust_bp_valve"), "CT_Actuator", 114,
                J1939SEngineActuatorTst.ControlType.ANALOG)),
        /**
         * Fuel rail pressure has no KOER variant, which is why the KOER arrays leave it out.
         */
        FUEL_RAIL_PRESSURE_CTL_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_rail_pressure_ctl"), "2010BBActuator",
                82, J1939SEngineActuatorTst.ControlType.ANALOG)),
        FUEL_RAIL_PRESSURE_CTL_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_rail_pressure_ctl"), "CT_Actuator",
                82, J1939SEngineActuatorTst.ControlType.ANALOG)),
        /**
         * The 2010DSIActuators variant adds a trailing 61, like
         * AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR; together these two form the i334 and i367
         * actuator groups.
         */
        AFT_FUEL_DOSER_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "2010DSIActuators", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL, 61)),
        AFT_FUEL_DOSER_ACTUATOR_IBB(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "2010BBActuator", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL)),
        AFT_FUEL_DOSER_ACTUATOR_IBB_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "KOERAct", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL)),
        /**
         * Deaeration variants repeat the doser and shutoff settings under the KOERBBDeAeration
         * key.
         */
        AFT_FUEL_DOSER_ACTUATOR_IBB_DEAREATION(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "KOERBBDeAeration", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL)),
        AFT_FUEL_DOSER_ACTUATOR_IBB_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "CT_Actuator", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL)),
        AFT_FUEL_SHUTOFF_VALVE_DOSER_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_shutoff"), "2010DSIActuators",
                138, J1939SEngineActuatorTst.ControlType.ONOFF, 61)),
        AFT_FUEL_SHUTOFF_VALVE_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_shutoff"), "2010BBActuator",
                138, J1939SEngineActuatorTst.ControlType.ONOFF)),
        AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_shutoff"), "KOERAct",
                138, J1939SEngineActuatorTst.ControlType.ONOFF)),
        AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_DEAREATION(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_shutoff"), "KOERBBDeAeration",
                138, J1939SEngineActuatorTst.ControlType.ONOFF)),
        AFT_FUEL_SHUTOFF_VALVE_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_shutoff"), "CT_Actuator",
                138, J1939SEngineActuatorTst.ControlType.ONOFF)),
        COLD_START_FUEL_SOLENOID_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_solenoid"), "2010BBActuator",
                124, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        COLD_START_FUEL_SOLENOID_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_solenoid"), "KOERAct",
                124, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        COLD_START_FUEL_SOLENOID_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_solenoid"), "CT_Actuator",
                124, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        COLD_START_FUEL_IGNITER_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_igniter"), "2010BBActuator",
                126, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        COLD_START_FUEL_IGNITER_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_igniter"), "KOERAct",
                126, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        COLD_START_FUEL_IGNITER_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_igniter"), "CT_Actuator",
                126, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        /**
         * Coolant valves take three extra ints, 0, 0 and 5000, where the KOER coolant variants
         * pass 180000 as the last one.
         */
        COOLANT_MIXER_VALVE_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_mixer_valve"), "2010BBActuator",
                95, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 5000)),
        COOLANT_MIXER_VALVE_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_mixer_valve"), "CT_Actuator",
                95, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 5000)),
        COOLANT_FLOW_VALVE_ACTUTATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_flow"), "2010BBActuator",
                96, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 5000)),
        COOLANT_FLOW_VALVE_ACTUTATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_flow"), "CT_Actuator",
                96, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 5000)),
        /**
         * The KOER coolant variants use the CoolantControlValveTest key rather than KOERAct.
         */
        COOLANT_FLOW_VALVE_ACTUTATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_flow"), "CoolantControlValveTest",
                96, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 180000)),
        COOLANT_MIXER_VALVE_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_mixer_valve"), "CoolantControlValveTest",
                95, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 180000)),
        /**
         * Brakes 1 and 2 differ in their message argument and in the integer, 46 versus 47; both
         * are ONOFF.
         */
        ENGINE_COMPRESSION_BRAKE_1_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_comp_brake", 1), "2010BBActuator",
                46, J1939SEngineActuatorTst.ControlType.ONOFF)),
        ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_comp_brake", 1), "KOERAct",
                46, J1939SEngineActuatorTst.ControlType.ONOFF)),
        ENGINE_COMPRESSION_BRAKE_1_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_comp_brake", 1), "CT_Actuator",
                46, J1939SEngineActuatorTst.ControlType.ONOFF)),
        ENGINE_COMPRESSION_BRAKE_2_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_comp_brake", 2), "2010BBActuator",
                47, J1939SEngineActuatorTst.ControlType.ONOFF)),
        ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_comp_brake", 2), "KOERAct",
                47, J1939SEngineActuatorTst.ControlType.ONOFF)),
        ENGINE_COMPRESSION_BRAKE_2_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_comp_brake", 2), "CT_Actuator",
                47, J1939SEngineActuatorTst.ControlType.ONOFF)),
        ENGINE_FAN_CONTROL_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_fan"), "2010BBActuator",
                119, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        ENGINE_FAN_CONTROL_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_fan"), "KOERAct",
                119, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        ENGINE_FAN_CONTROL_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.engine_fan"), "CT_Actuator",
                119, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        TC2_WASTEGATE_CONTROL_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.tc2_wastegate"), "2010BBActuator",
                143, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        TC2_WASTEGATE_CONTROL_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.tc2_wastegate"), "KOERAct",
                143, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        TC2_WASTEGATE_CONTROL_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.tc2_wastegate"), "CT_Actuator",
                143, J1939SEngineActuatorTst.ControlType.DIGITAL)),
        /**
         * Twelve positive integers plus a running-engine warning. ENGINE_RUNUP uses the plain
         * implementation; the I783 variants below use J1939SEngineEngineRunupTst.
         */
        ENGINE_RUNUP(new J1939SEngineTstImpl(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new Integer [] {
                        63000,
                        63010,
                        63020,
                        63030,
                        63040,
                        63050,
                        63060,
                        63070,
                        63080,
                        63090,
                        63100,
                        63110
                }, messages.msg("TorrizaData.engine_running_warning"))),
        /**
         * The all-cylinders run-up passes the warning message and a final 0. The single-cylinder
         * variants omit the warning and pass their cylinder number, 1 to 6, as the last argument,
         * each with its own byte pair.
         */
        ENGINE_RUNUP_I783_ALL_CYLINDERS(new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {-1, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, messages.msg("TorrizaData.engine_running_warning"), 0)),
        ENGINE_RUNUP_I783_CYLINDER_1 (new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {0, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, 1)),
        ENGINE_RUNUP_I783_CYLINDER_2 (new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {4, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, 2)),
        ENGINE_RUNUP_I783_CYLINDER_3 (new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {2, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, 3)),
        ENGINE_RUNUP_I783_CYLINDER_4 (new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {5, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, 4)),
        ENGINE_RUNUP_I783_CYLINDER_5 (new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {1, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, 5)),
        ENGINE_RUNUP_I783_CYLINDER_6 (new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {3, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, 6)),
        /**
         * IBB injector disables use first arguments 37, 41, 39, 42, 38 and 40 for injectors 1 to
         * 6, so the number does not follow injector order.
         */
        INJECTOR_1_DISABLE_IBB(new InjectorDisableTst(1, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_1"), "InjectorDisable"))),
        INJECTOR_2_DISABLE_IBB(new InjectorDisableTst(2, new J1939SEngineTstImpl(41, messages.msg("TorrizaData.injector_disable_2"), "InjectorDisable"))),
        INJECTOR_3_DISABLE_IBB(new InjectorDisableTst(3, new J1939SEngineTstImpl(39, messages.msg("TorrizaData.injector_disable_3"), "InjectorDisable"))),
        INJECTOR_4_DISABLE_IBB(new InjectorDisableTst(4, new J1939SEngineTstImpl(42, messages.msg("TorrizaData.injector_disable_4"), "InjectorDisable"))),
        INJECTOR_5_DISABLE_IBB(new InjectorDisableTst(5, new J1939SEngineTstImpl(38, messages.msg("TorrizaData.injector_disable_5"), "InjectorDisable"))),
        INJECTOR_6_DISABLE_IBB(new InjectorDisableTst(6, new J1939SEngineTstImpl(40, messages.msg("TorrizaData.injector_disable_6"), "InjectorDisable"))),
        /**
         * The IBB783 variants all use 37 and differ only in label and their two-byte payload.
         */
        INJECTOR_1_DISABLE_IBB783(new InjectorDisableTst(1, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_1"), "InjectorDisable",
                new byte[] {0, -2}))),
        INJECTOR_2_DISABLE_IBB783(new InjectorDisableTst(2, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_2"), "InjectorDisable",
                new byte[] {0, -17}))),
        INJECTOR_3_DISABLE_IBB783(new InjectorDisableTst(3, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_3"), "InjectorDisable",
                new byte[] {0, -5}))),
        INJECTOR_4_DISABLE_IBB783(new InjectorDisableTst(4, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_4"), "InjectorDisable",
                new byte[] {0, -33}))),
        INJECTOR_5_DISABLE_IBB783(new InjectorDisableTst(5, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_5"), "InjectorDisable",
                new byte[] {0, -3}))),
        INJECTOR_6_DISABLE_IBB783(new InjectorDisableTst(6, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_6"), "InjectorDisable",
                new byte[] {0, -9}))),
        /**
         * I783InjectorDisableTst variants take no injector number; the label names the cylinders
         * involved.
         */
        NO_CYLINDER_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.none_disabled"), "I783InjectorDisable",
                new byte[]{0, -1}))),
        CYLINDER_1_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 1, 1), "I783InjectorDisable",
                new byte[]{0, -2}))),
        /**
         * The multi-cylinder constants are not declared in any strict order; each task list above
         * fixes its own order.
         */
        CYL1_CYL2(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 1, 2), "I783InjectorDisable",
                new byte[]{0, -18}))),
        CYL1_CYL3(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 1, 3), "I783InjectorDisable",
                new byte[]{0, -6}))),
        CYL1_CYL4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 1, 4), "I783InjectorDisable",
                new byte[]{0, -34}))),
        CYL1_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 1, 5), "I783InjectorDisable",
                new byte[]{0, -4}))),
        CYL1_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 1, 6), "I783InjectorDisable",
                new byte[]{0, -10}))),
        CYL1_CYL2_CLY3(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 2, 3), "I783InjectorDisable",
                new byte[]{0, -22}))),
        CYL1_CYL2_CLY4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 2, 4), "I783InjectorDisable",
                new byte[]{0, -50}))),
        CYL1_CYL2_CLY5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 2, 5), "I783InjectorDisable",
                new byte[]{0, -20}))),
        CYL3_CYL4_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 3, 4, 6), "I783InjectorDisable",
                new byte[]{0, -45}))),
        CYL1_CYL2_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 2, 6), "I783InjectorDisable",
                new byte[]{0, -26}))),
        CYL1_CYL3_CLY4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 3, 4), "I783InjectorDisable",
                new byte[]{0, -38}))),
        CYL1_CYL3_CLY5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 3, 5), "I783InjectorDisable",
                new byte[]{0, -8}))),
        CYL1_CYL3_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 3, 6), "I783InjectorDisable",
                new byte[]{0, -14}))),
        CYL1_CYL4_CLY5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 4, 5), "I783InjectorDisable",
                new byte[]{0, -36}))),
        CYL1_CYL4_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 4, 6), "I783InjectorDisable",
                new byte[]{0, -42}))),
        CYL1_CYL5_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 1, 5, 6), "I783InjectorDisable",
                new byte[]{0, -12}))),
        CYL2_CYL3_CLY4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 2, 3, 4), "I783InjectorDisable",
                new byte[]{0, -53}))),
        CYL2_CYL3_CLY5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 2, 3, 5), "I783InjectorDisable",
                new byte[]{0, -23}))),
        CYL2_CYL3_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 2, 3, 6), "I783InjectorDisable",
                new byte[]{0, -29}))),
        CYL2_CYL4_CLY5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 2, 4, 5), "I783InjectorDisable",
                new byte[]{0, -51}))),
        CYL2_CYL4_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 2, 4, 6), "I783InjectorDisable",
                new byte[]{0, -57}))),
        CYL2_CYL5_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 2, 5, 6), "I783InjectorDisable",
                new byte[]{0, -27}))),
        CYL3_CYL4_CLY5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 3, 4, 5), "I783InjectorDisable",
                new byte[]{0, -39}))),
        CYL3_CYL5_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 3, 5, 6), "I783InjectorDisable",
                new byte[]{0, -15}))),
        CYL4_CYL5_CLY6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.triple_cylinder_disable", 4, 5, 6), "I783InjectorDisable",
                new byte[]{0, -43}))),
        CYL1_CYL2_CLY3_CYL4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 2, 3, 4), "I783InjectorDisable",
                new byte[]{0, -54}))),
        CYL1_CYL2_CLY3_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 2, 3, 5), "I783InjectorDisable",
                new byte[]{0, -24}))),
        CYL1_CYL2_CLY3_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 2, 3, 6), "I783InjectorDisable",
                new byte[]{0, -30}))),
        CYL1_CYL3_CLY4_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 3, 4, 5), "I783InjectorDisable",
                new byte[]{0, -40}))),
        CYL1_CYL3_CLY4_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 3, 4, 6), "I783InjectorDisable",
                new byte[]{0, -46}))),
        CYL1_CYL4_CLY5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 4, 5, 6), "I783InjectorDisable",
                new byte[]{0, -44}))),
        CYL2_CYL3_CLY4_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 2, 3, 4, 5), "I783InjectorDisable",
                new byte[]{0, -55}))),
        CYL2_CYL3_CLY4_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 2, 3, 4, 6), "I783InjectorDisable",
                new byte[]{0, -61}))),
        CYL3_CYL4_CLY5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 3, 4, 5, 6), "I783InjectorDisable",
                new byte[]{0, -47}))),
        CYL1_CYL3_CLY5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 3, 5, 6), "I783InjectorDisable",
                new byte[]{0, -16}))),
        CYL1_CYL2_CLY4_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 2, 4, 5), "I783InjectorDisable",
                new byte[]{0, -52}))),
        CYL1_CYL2_CLY4_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 2, 4, 6), "I783InjectorDisable",
                new byte[]{0, -58}))),
        CYL1_CYL2_CLY5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 1, 2, 5, 6), "I783InjectorDisable",
                new byte[]{0, -28}))),
        CYL2_CYL3_CLY5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 2, 3, 5, 6), "I783InjectorDisable",
                new byte[]{0, -31}))),
        CYL2_CYL4_CLY5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.quad_cylinder_disable", 2, 4, 5, 6), "I783InjectorDisable",
                new byte[]{0, -59}))),
        /**
         * These five-cylinder labels are literal strings rather than message lookups, so they do
         * not go through messages.
         */
        CYL1_CYL2_CLY3_CYL4_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, "Cyl 1, Cyl 2, Cyl 3, Cyl 4, Cyl 5 Disabled", "I783InjectorDisable",
                new byte[]{0, -56}))),
        CYL1_CYL2_CLY3_CYL4_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, "Cyl 1, Cyl 2, Cyl 3, Cyl 4, Cyl 6 Disabled", "I783InjectorDisable",
                new byte[]{0, -62}))),
        CYL1_CYL2_CLY3_CYL5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, "Cyl 1, Cyl 2, Cyl 3, Cyl 5, Cyl 6 Disabled", "I783InjectorDisable",
                new byte[]{0, -32}))),
        CYL1_CYL2_CLY4_CYL5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, "Cyl 1, Cyl 2, Cyl 4, Cyl 5, Cyl 6 Disabled", "I783InjectorDisable",
                new byte[]{0, -60}))),
        CYL1_CYL3_CLY4_CYL5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, "Cyl 1, Cyl 3, Cyl 4, Cyl 5, Cyl 6 Disabled", "I783InjectorDisable",
                new byte[]{0, -48}))),
        CYL2_CYL3_CLY4_CYL5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, "Cyl 2, Cyl 3, Cyl 4, Cyl 5, Cyl 6 Disabled", "I783InjectorDisable",
                new byte[]{0, -63}))),
        /**
         * ALL_DISABLED, like the five-cylinder entries, uses 37 and the I783InjectorDisable key.
         */
        ALL_DISABLED(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.all_disabled"), "I783InjectorDisable",
                new byte[]{0, -64}))),
        /**
         * The IBB7831 constants are the ones placed in the task lists for cylinders 2 to 6.
         */
        CYLINDER_2_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 2, 5), "I783InjectorDisable",
                new byte[]{0, -17}))),
        CYL2_CYL3(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 2, 3), "I783InjectorDisable",
                new byte[]{0, -21}))),
        CYL2_CYL4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 2, 4), "I783InjectorDisable",
                new byte[]{0, -49}))),
        CYL2_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 2, 5), "I783InjectorDisable",
                new byte[]{0, -19}))),
        CYL2_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 2, 6), "I783InjectorDisable",
                new byte[]{0, -25}))),
        CYLINDER_3_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 3, 3), "I783InjectorDisable",
                new byte[]{0, -5}))),
        CYL3_CYL4(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 3, 4), "I783InjectorDisable",
                new byte[]{0, -37}))),
        CYL3_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 3, 5), "I783InjectorDisable",
                new byte[]{0, -7}))),
        CYL3_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 3, 6), "I783InjectorDisable",
                new byte[]{0, -13}))),
        CYLINDER_4_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 4, 6), "I783InjectorDisable",
                new byte[]{0, -33}))),
        CYL4_CYL5(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 4, 5), "I783InjectorDisable",
                new byte[]{0, -35}))),
        CYL4_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 4, 6), "I783InjectorDisable",
                new byte[]{0, -41}))),
        CYLINDER_5_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 5, 2), "I783InjectorDisable",
                new byte[]{0, -3}))),
        CYL5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 5, 6), "I783InjectorDisable",
                new byte[]{0, -11}))),
        CYLINDER_6_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 6, 4), "I783InjectorDisable",
                new byte[]{0, -9}))),
        /**
         * Same arguments as the IBB7831 constants, but as separate enum constants they hold
         * separate STask instances, so identity comparisons tell them apart.
         */
        CYLINDER_2_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 2, 5), "I783InjectorDisable",
                new byte[]{0, -17}))),
        CYLINDER_3_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 3, 3), "I783InjectorDisable",
                new byte[]{0, -5}))),
        CYLINDER_4_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 4, 6), "I783InjectorDisable",
                new byte[]{0, -33}))),
        CYLINDER_5_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 5, 2), "I783InjectorDisable",
                new byte[]{0, -3}))),
        CYLINDER_6_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 6, 4), "I783InjectorDisable",
                new byte[]{0, -9}))),

        /**
         * The MAF test uses 44. AFI_FLOW_TEST reuses 46 and AFS_LEAK_TEST 47, numbers also held by
         * the doser system test and DOSING_DEAERATION.
         */
        KOER_MAF_SENSOR_TEST(new J1939SEngineTstImpl(44, messages.msg("TorrizaData.KOER_MAF_test"), "MAFCalibration")),
        AFI_FLOW_TEST(new J1939SEngineTstImpl(46, messages.msg("TorrizaData.AFI_flow_test"), "Aftertreatment")),
        AFS_LEAK_TEST(new J1939SEngineTstImpl(47, messages.msg("TorrizaData.AFS_leak_test"), "Aftertreatment")),
        AFT_SYSTEM_LEAK_TEST(new J1939SEngineTstImpl(48, messages.msg("TorrizaData.AFT_leak_test"), "Aftertreatment")),
        /**
         * The lambda and both O2 adaptation constants share 51 and a null key;
         * O2_SENSOR_ADAPTATION_CT is a second instance of the same class with the same arguments.
         */
        LAMBDA_SENSOR_ADAPTATION(new J1939SEngineTstImpl(51, messages.msg("TorrizaData.lamda_sensor"), null)),
        O2_SENSOR_ADAPTATION(new O2SensorCalibrationTask(51, messages.msg("TorrizaData.o2_sensor_calibration"), null)),
        O2_SENSOR_ADAPTATION_CT(new O2SensorCalibrationTask(51, messages.msg("TorrizaData.o2_sensor_calibration"), null)),
        /**
         * A literal label and sixteen positive integers, where the I783 and CT variants pass the
         * twelve HPPT DataItem codes.
         */
        HIGH_PRESSURE_PUMP(new J1939SEngineTstImpl(52, "High Pressure Pump", "HighPressurePump",
                new Integer [] {
                        62000,
                        62010,
                        62020,
                        62030,
                        62040,
                        62050,
                        62060,
                        62070,
                        62080,
                        62090,
                        62100,
                        62110,
                        62120,
                        62130,
                        62140,
                        62150
                }, messages.msg("TorrizaData.engine_running_warning"))),
        /**
         * Statuses, then increase times, then decrease times; group 52 lists the same twelve codes
         * in another order.
         */
        HIGH_PRESSURE_PUMP_I783(new J1939SEngineTstImpl(52, messages.msg("TorrizaData.high_pressure_pump_test"), "HighPressurePump",
                new Integer[] {
                        DataItem.I783_HPPT_STATUS1.getCode(),
                        DataItem.I783_HPPT_STATUS2.getCode(),
                        DataItem.I783_HPPT_STATUS3.getCode(),
                        DataItem.I783_HPPT_STATUS4.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME1.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME2.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME3.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME4.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME1.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME2.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME3.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME4.getCode()
                }, messages.msg("TorrizaData.engine_running_warning"))),
        /**
         * Identical to HIGH_PRESSURE_PUMP_I783 apart from the CT_HighPressurePump key.
         */
        HIGH_PRESSURE_PUMP_CT(new J1939SEngineTstImpl(52, messages.msg("TorrizaData.high_pressure_pump_test"), "CT_HighPressurePump",
                new Integer[] {
                        DataItem.I783_HPPT_STATUS1.getCode(),
                        DataItem.I783_HPPT_STATUS2.getCode(),
                        DataItem.I783_HPPT_STATUS3.getCode(),
                        DataItem.I783_HPPT_STATUS4.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME1.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME2.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME3.getCode(),
                        DataItem.I783_HPPT_INCREASE_TIME4.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME1.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME2.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME3.getCode(),
                        DataItem.I783_HPPT_DECREASE_TIME4.getCode()
                }, messages.msg("TorrizaData.engine_running_warning"))),
        /**
         * The fan tasks pass a one-byte payload and 55, under the ManualFanDrive and
         * CT_EngineFanTest keys.
         */
        MANUAL_FAN_DRIVE(new J1939SEngineTstImpl(55, messages.msg("Global.manual_fan_drive"), "ManualFanDrive", new byte[] {0})),
        MANUAL_FAN_DRIVE_CT(new J1939SEngineTstImpl(55, messages.msg("Global.manual_fan_drive"), "CT_EngineFanTest", new byte[] {0})),
        /**
         * Null key, like the adaptation tasks.
         */
        INLET_AIR_HEATER_TEST(new J1939SEngineTstImpl(57, messages.msg("TorrizaData.inlet_air_heater_test"), null)),

        /**
         * The two cancel tasks share 64, one per implementation class; the J1939 one closes most
         * J1939 task lists here.
         */
        CANCEL_CURRENT_TEST_J1939(new J1939SEngineTstImpl(64, messages.msg("TorrizaData.cancel_test"), null)),
        CANCEL_CURRENT_TEST_DOSER(new DoserTstImpl(64, messages.msg("TorrizaData.cancel_test"), null)),

        /**
         * J1708 injector disables use first arguments 2 to 9 for injectors 1 to 8, wrapped in the
         * same InjectorDisableTst class as the J1939 ones.
         */
        INJECTOR_1_DISABLE(new InjectorDisableTst(1, new J1708SEngineTstImpl(2, messages.msg("TorrizaData.injector_disable_1"), "InjectorDisable"))),
        INJECTOR_2_DISABLE(new InjectorDisableTst(2, new J1708SEngineTstImpl(3, messages.msg("TorrizaData.injector_disable_2"), "InjectorDisable"))),
        INJECTOR_3_DISABLE(new InjectorDisableTst(3, new J1708SEngineTstImpl(4, messages.msg("TorrizaData.injector_disable_3"), "InjectorDisable"))),
        INJECTOR_4_DISABLE(new InjectorDisableTst(4, new J1708SEngineTstImpl(5, messages.msg("TorrizaData.injector_disable_4"), "InjectorDisable"))),
        INJECTOR_5_DISABLE(new InjectorDisableTst(5, new J1708SEngineTstImpl(6, messages.msg("TorrizaData.injector_disable_5"), "InjectorDisable"))),
        INJECTOR_6_DISABLE(new InjectorDisableTst(6, new J1708SEngineTstImpl(7, messages.msg("TorrizaData.injector_disable_6"), "InjectorDisable"))),
        INJECTOR_7_DISABLE(new InjectorDisableTst(7, new J1708SEngineTstImpl(8, messages.msg("TorrizaData.injector_disable_7"), "InjectorDisable"))),
        INJECTOR_8_DISABLE(new InjectorDisableTst(8, new J1708SEngineTstImpl(9, messages.msg("TorrizaData.injector_disable_8"), "InjectorDisable"))),
        /**
         * The four-argument form with two nulls; every J1708 task list above includes it.
         */
        CANCEL_CURRENT_TEST_J1708(new J1708SEngineTstImpl(48, messages.msg("TorrizaData.exec_stop_cancel_test"), null, null)),
        /**
         * J1708 numbers run 66 to 72 for the KOER tests and 83 to 89 for compression and the KOEO
         * tests; the PERK_ variants reuse the same numbers with PERK_ keys.
         */
        KOER_STANDARD(new J1708SEngineTstImpl(66, messages.msg("TorrizaData.koer_std_test"), "KOERStandard")),
        KOER_INJECTOR(new J1708SEngineTstImpl(67, messages.msg("TorrizaData.KOER_injector_test"), "KOERInjectorTest")),
        KOER_CONTINUOUS_MONITOR(new J1708SEngineTstImpl(68, messages.msg("TorrizaData.KOER_cmt"), "ContinuousMonitor")),
        PERK_KOER_CONTINUOUS_MONITOR(new J1708SEngineTstImpl(68, messages.msg("TorrizaData.KOER_cmt"), "PERK_ContMon")),
        KOER_AIR_MANAGEMENT(new J1708SEngineTstImpl(69, messages.msg("TorrizaData.KOER_air_mgt_test"), "KOERAirManagement")),
        PERK_KOER_AIR_MANAGEMENT(new J1708SEngineTstImpl(69, messages.msg("TorrizaData.KOER_air_mgt_test"), "PERK_KOERAirManagement")),
        KOER_VGT_OUTPUT_STATE_LOW(new J1708SEngineTstImpl(70, messages.msg("TorrizaData.koer_vgt_low_test"), "KOERAirManagement")),
        KOER_VGT_OUTPUT_STATE_MEDIUM(new J1708SEngineTstImpl(71, messages.msg("TorrizaData.koer_vgt_med_test"), "KOERAirManagement")),
        KOER_VGT_OUTPUT_STATE_HIGH(new J1708SEngineTstImpl(72, messages.msg("TorrizaData.koer_vgt_high_test"), "KOERAirManagement")),
        PERK_KOER_VGT_OUTPUT_STATE_LOW(new J1708SEngineTstImpl(70, messages.msg("TorrizaData.koer_vgt_low_test"), "PERK_KOERAirManagement")),
        PERK_KOER_VGT_OUTPUT_STATE_MEDIUM(new J1708SEngineTstImpl(71, messages.msg("TorrizaData.koer_vgt_med_test"), "PERK_KOERAirManagement")),
        PERK_KOER_VGT_OUTPUT_STATE_HIGH(new J1708SEngineTstImpl(72, messages.msg("TorrizaData.koer_vgt_high_test"), "PERK_KOERAirManagement")),
        /**
         * The same eight integers as RELATIVE_COMPRESSION_J1939, wrapped around a J1708
         * implementation numbered 83.
         */
        RELATIVE_COMPRESSION(new RelativeCompressionTst(
                new J1708SEngineTstImpl(83, messages.msg("TorrizaData.rct"), "RelativeCompression",
                        new Integer[] {
                                64010,
                                64020,
                                64030,
                                64040,
                                64050,
                                64060,
                                64070,
                                64080
                        }))),
        KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE(new J1708SEngineTstImpl(84,
                messages.msg("TorrizaData.koeo_glow_plug_air_heater_test"), "KOEOStandard")),
        PERK_KOEO_INLET_AIR_HEATER_GLOW_PLUG_OUTPUT_STATE(new J1708SEngineTstImpl(84,
                messages.msg("TorrizaData.koeo_glow_plug_air_heater_test"), "PERK_KOEOStandard")),
        KOEO_OUTPUT_STATE_LOW(new J1708SEngineTstImpl(85, messages.msg("TorrizaData.koeo_output_low_test"), "KOEOStandard")),
        PERK_KOEO_OUTPUT_STATE_LOW(new J1708SEngineTstImpl(85, messages.msg("TorrizaData.koeo_output_low_test"), "PERK_KOEOStandard")),
        KOEO_OUTPUT_STATE_HIGH(new J1708SEngineTstImpl(86, messages.msg("TorrizaData.koeo_output_high_test"), "KOEOStandard")),
        PERK_KOEO_OUTPUT_STATE_HIGH(new J1708SEngineTstImpl(86, messages.msg("TorrizaData.koeo_output_high_test"), "PERK_KOEOStandard")),
        KOEO_CONTINUOUS_MONITOR(new J1708SEngineTstImpl(87, messages.msg("TorrizaData.KOEO_con_mon_test"), "ContinuousMonitor")),
        PERK_KOEO_CONTINUOUS_MONITOR(new J1708SEngineTstImpl(87, messages.msg("TorrizaData.KOEO_con_mon_test"), "PERK_KOEOStandard")),
        KOEO_INJECTOR_J1708(new J1708SEngineTstImpl(88, messages.msg("TorrizaData.koeo_inj_test"), "KOEOStandard")),
        PERK_KOEO_INJECTOR_J1708(new J1708SEngineTstImpl(88, messages.msg("TorrizaData.koeo_inj_test"), "PERK_KOEOStandard")),
        KOEO_STANDARD_J1708(new J1708SEngineTstImpl(89, messages.msg("TorrizaData.koeo_std_test"), "KOEOStandard")),
        PERK_KOEO_STANDARD_J1708(new J1708SEngineTstImpl(89, messages.msg("TorrizaData.koeo_std_test"), "PERK_KOEOStandard")),

        /**
         * The procedures use 8001 and 8002, far above the test numbers; DOC cleaning also takes a
         * caution message.
         */
        DOC_CLEANING(new J1939CleanDOCProcedure(8001, messages.msg("TorrizaData.DOC_clean_proc"), "DOC_Cleaning", messages.msg("TorrizaData.DOC_caution"))),
        INHIBIT_DPR_REGENERATION(new J1939InhibitRegenProcedure(8002, messages.msg("TorrizaData.inhibit_DPF_regen_proc"))),
        /**
         * The last argument is evaluated once, while EngineTask initializes, from the license
         * package; -1 is passed as the first argument.
         */
        INJECTOR_PERFORMANCE(new ExternalInjectortst(-1, messages.msg("TorrizaData.injector_perf_test"), "InjectorPerformanceTest", null,
                Blue.getInstance().getLicenseApplicationPackage().lastEngineActivity));

        /**
         * Set once in the constructor and never reassigned.
         */
        private STask task;

        private EngineTask(STask task){
            this.task=task;
        }

        /**
         * Returns the same instance as getTask.
         */
        public STask get(){
            return task;
        }

        /**
         * Gets the task.
         *
         * @return the associated task
         */
        public STask getTask() {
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
        // Copies each constant's STask into a new array of the same length, keeping argument
        // order. An empty call yields an empty array, and a null element throws
        // NullPointerException. The array is new per call, but its elements are the enum's shared
        // STask instances.
        STask[] sTasks = new STask[engineTasks.length];
        for (int i = 0; i < engineTasks.length; i++) {
            sTasks[i] = engineTasks[i].getTask();
        }
        return sTasks;
    }

	/*
	 * Methods to create common engine menu items
	 */
	 /**
	 * Get the menu items for P800 V30 Engines.
	 * 
	 * @return the available menu items for P800 V30 engine.
	 */
	private static TaskMenuItem[] getP800V30TaskMenuItems() {
		// Two task-less rows keyed P800CCTTst and P800HPPTst, built afresh on each call; P800V32
		// is the only engine given them here.
		return new TaskMenuItem[] {
			new TaskMenuItem(messages.msg("P800Test.CCTTestName"), null, TaskType.ENGINE_RUNNING,TaskCategory.TEST,"P800CCTTst"),
			new TaskMenuItem(messages.msg("P800Test.HPPTestName"), null, TaskType.ENGINE_RUNNING,TaskCategory.TEST,"P800HPPTst"),
		};
	}


	/**
	 * B718 engine menu items.
	 */
	private static TaskMenuItem[] getB718TaskMenuItems() {

		// The order of the add calls is the order of the returned menu rows.
		List<TaskMenuItem> list = new ArrayList<>();
		list.add(new TaskMenuItem(messages.msg("TorrizaData.coolant_test"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CoolantControlValveTest"));
		list.add(new TaskMenuItem(EngineTask.KOER_AIR_MANAGEMENT_I783, messages.msg("TorrizaData.air_management_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "2010BBAirManagement"));
		list.add(new TaskMenuItem(EngineTask.HIGH_PRESSURE_PUMP_I783, messages.msg("TorrizaData.high_pressure_pump_test"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "HighPressurePump"));
		list.add(new TaskMenuItem(EngineTask.MANUAL_FAN_DRIVE, messages.msg("TorrizaData.engine_fan_procedure"), null, TaskType.ENGINE_RUNNING, TaskCategory.TEST, "EngineFan", true));
		list.add(new TaskMenuItem(messages.msg("TorrizaData.cylinder_cutout_test"), messages.msg("TorrizaData.cylinder_cutout_test_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "InjectorDisable"));
		list.add(new TaskMenuItem(messages.msg("TorrizaData.MCCT"), messages.msg("TorrizaData.MCCT_open"), TaskType.ENGINE_RUNNING, TaskCategory.TEST, "MultipleCylinderCutout"));
		list.add(new TaskMenuItem(messages.msg("Global.actuator_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "2010BBActuator"));
		list.add(new TaskMenuItem(EngineTask.KOEO_CONTINUOUS_MONITOR_J1939, messages.msg("TorrizaData.continuous_monitor_test"), TaskType.ENGINE_OFF, TaskCategory.TEST, "ContinuousMonitor"));
		list.add(new TaskMenuItem(EngineTask.RELATIVE_COMPRESSION_I783, messages.msg("TorrizaData.rct"), TaskType.ENGINE_OFF, TaskCategory.TEST, "RelativeCompression"));
		list.add(new TaskMenuItem(EngineTask.INLET_AIR_HEATER_TEST, messages.msg("TorrizaData.inlet_air_heater_test"), null, TaskType.ENGINE_OFF, TaskCategory.TEST, "InletAirHeaterTest", false));
		list.add(new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION, messages.msg("TorrizaData.o2_sensor_calibration"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "O2Sensor_New", true));
		list.add(new TaskMenuItem(messages.msg("Global.injection_quantity_adjustment"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "iqa"));
		// The (STask) null casts choose the STask-first overload; these aftertreatment rows use
		// literal English labels.
		list.add(new TaskMenuItem((STask) null, "Actuator - AFT Purge Air Valve", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestAFTPurgeAirValve_2-61", false));
		list.add(new TaskMenuItem((STask) null, "Actuator - AFT Fuel Shutoff Valve 2.62", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestAFTFuelShutoffValve_2.62", false));
		// The only test row with a trailing int, 50; the three procedure rows below pass 55.
		list.add(new TaskMenuItem((STask) null, "Actuator - AFT Fuel Injector", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestAFTFuelInjector_2.63", false, 50));
		list.add(new TaskMenuItem((STask) null, "Actuator - DEF Return Valve", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFReturnValve_2-57", false));
		list.add(new TaskMenuItem((STask) null, "Actuator - DEF Line Heater 2.82", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFLineHeater_2-82", false));
		list.add(new TaskMenuItem((STask) null, "Actuator - DEF Tank Heater 2.83", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFTankHeater_2-83", false));
		list.add(new TaskMenuItem((STask) null, "DEF Doser Pump Override 2.81", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFDoserPumpOverride_2-81", false));
		list.add(new TaskMenuItem((STask) null, "DEF System Leak 2.50", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.TEST, "SCRKOEOTestDEFSystemLeak_2-50", false));
		list.add(new TaskMenuItem((STask) null, "AFT Fuel Dosing Test", null, TaskType.KOER_AFTERTREATMENT, TaskCategory.TEST, "SCRKOERTestAFTFuelDosing_2-6", false));
		list.add(new TaskMenuItem((STask) null, "Programming", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOEOProcedureProgramming", false, 55));
		list.add(new TaskMenuItem((STask) null, "Maintenance 2.5, 2.13", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOEOProcedureMaintenance_2-5_2-13", false, 55));
		list.add(new TaskMenuItem((STask) null, "Maintenance 2.18", null, TaskType.KOEO_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOEOProcedureMaintenance_2-18", false, 55));
		list.add(new TaskMenuItem((STask) null, "DPF Filter Regeneration 2.23", null, TaskType.KOER_AFTERTREATMENT, TaskCategory.PROCEDURE, "SCRKOERProcedureDPFRegen_2-23", false));
	    // toArray with a zero-length array lets the list allocate a result array of the right
	    // size.
	    return list.toArray(new TaskMenuItem[0]);
	}

	/**
	 * I783 engine menu items.
	 */
	private static TaskMenuItem[] getI783I770TaskMenuItems() {
		// Returns a fresh array per call, so each big-bore engine that uses it holds its own copy
		// of equal rows. It includes coolant, deaeration, DPF service and IQA rows and both
		// cylinder-cutout rows.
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
		// Lite rows: filter cleanliness, O2 adaptation and the DPF service panel.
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
		// Lite b718 rows: O2 adaptation under the O2Sensor key, the DPF panel and DPF
		// regeneration.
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
		// The same fifteen-row layout as getI783I770TaskMenuItems, with CT task variants and
		// CT_-prefixed keys.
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

		// Lite CT rows. The filter row here is typed ENGINE_RUNNING, whereas the full CT menu
		// types it KOER_AFTERTREATMENT.
		return new TaskMenuItem[] { 
				new TaskMenuItem(EngineTask.ONBOARD_FILTER_CLEANLINESS_CT, messages.msg("TorrizaData.ob_filter_test"),TaskType.ENGINE_RUNNING, TaskCategory.TEST, "CT_Aftertreatment"),
				new TaskMenuItem(EngineTask.O2_SENSOR_ADAPTATION_CT, messages.msg("TorrizaData.o2_sensor_calibration"), TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_O2"),
				new TaskMenuItem(messages.msg("Blue.dpf_panel"), null, TaskType.ENGINE_OFF, TaskCategory.PROCEDURE, "CT_DPF"),
		};
	}

    // --------------------- HELPERS ---------------------------------
    /**
     * Data items that are not read from the vehicle; codes are negative, derived from the ordinal.
     */
    private enum DataItem {
        /**
         * Codes follow declaration order: I783_ERT_RUNUP, ordinal 0, is -10001; FAULT_ID, ordinal
         * 33, is -10034; UNKNOWN, ordinal 45, is -10046. Inserting or reordering constants shifts
         * every later code, and with it the resultsById keys and the integers stored in EngineTask
         * arrays.
         */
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
         * Only the doser items use the three-argument constructor, supplying a label, an
         * abbreviation string and a description.
         */
        DOSER_ST_ERRMSK0(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK0_name"), "HCIMON_mskSysTstErrMsk0",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK0_desc")),
        DOSER_ST_ERRMSK1(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK1_name"), "HCIMON_mskSysTstErrMsk1",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK1_desc")),
        DOSER_ST_ERRMSK10(BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK10_name"), "HCIMON_mskSysTstErrMsk10",
                BlueData.messages.msg("TorrizaData.DOSER_ST_ERRMSK10_desc")),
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

        /**
         * Set by the constructors only; the no-argument constructor uses empty strings, so the
         * getters never return null.
         */
        private String name, abbr, desc;

        /**
         * Returns a copy of the constants array; changing it does not affect DataItem.
         */
        public static DataItem[] all() {
            return values().clone();
        }

        public static DataItem parse(String name) {
            // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
            // otherwise, or NullPointerException for null.
            return Enum.valueOf(DataItem.class, name);
        }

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
            // Maps ordinal n to -10001 - n, so all codes are distinct and at most -10001, never
            // equal to the positive integers in other tasks' arrays.
            return -10000 - ordinal() - 1;
        }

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
     * Full ct718 menu: CT test rows without filter cleanliness or deaeration, then the same
     * thirteen aftertreatment rows as the b718 menu, in the same order.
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
                        "CT_AirManagement"));

        list.add(
                new TaskMenuItem(
                        EngineTask.HIGH_PRESSURE_PUMP_CT,
                        messages.msg("TorrizaData.high_pressure_pump_test"),
                        TaskType.ENGINE_RUNNING,
                        TaskCategory.TEST,
                        "CT_HighPressurePump"));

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

        // Procedure rows with a trailing 55.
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

        // Twelve CT rows plus thirteen aftertreatment rows, twenty-five in all.
        return list.toArray(new TaskMenuItem[0]);
    }

    /**
     * Lite ct718 menu; it uses O2_SENSOR_ADAPTATION, not the CT variant, under the CT_O2 key.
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

        return allMenuItems;
    }

    /**
     * Looks a unit up by its code through the entity manager of the DataAccess instance; result
     * validators call it while being built.
     */
    public static IUnit findUnit(String code) {
        return BlueData.getDataAccess().getEntityManager().find(Unit.class, code);
    }

    /**
     * Backs EngineTestData.getSupportedTasks. Arrays.asList returns a fixed-size view over the
     * stored array, so the list cannot grow and set() would write into the shared array.
     */
    private static Collection<STask> getSupportedTasks(DEngine dataEngine) {
        STask[] engineTasks = engineTaskMap.getK(Engines.find(dataEngine));
        return engineTasks == null ? null : Arrays.asList(engineTasks);
    }

    /** возвращает NULL, в случае если двигатель не задан или таски для данного двигателя не определены. */
    public static Collection<TaskMenuItem> getTaskMenuItems(DEngine dataEngine) {
        // A null engine returns before Engines.find is called; getSupportedTasks has no such
        // check.
        if (dataEngine != null) {
            TaskMenuItem[] engineTasks = engineMenuItemMap.getK(Engines.find(dataEngine));
            // The same fixed-size view as getSupportedTasks. The big-bore and CT helpers give each
            // engine its own array, so a write would affect only that engine.
            return engineTasks == null ? null : Arrays.asList(engineTasks);
        } else {
            return null;
        }
    }

    /**
     * Returns the BlueDataAccess set in the first static block.
     */
    public static DataAccess getDataAccess() {
        return DataAccess.getInstance();
    }
}
