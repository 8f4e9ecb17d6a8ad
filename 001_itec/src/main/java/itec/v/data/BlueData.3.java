package itec.v.data;

import com.torriza.vei.blue.Resources;

import itec.blue.Blue;
import itec.util.Messages;
import itec.v.elec.STask;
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

/**
 * Это класс хранит в себе основные данные об используемых
 * в данном приложении величинах и тестах двигателя.
 */
public class BlueData {

    /**
     * Messages are looked up once, while the class initialises. Every EngineTask label below is
     * resolved through this field, so the labels stay fixed for the lifetime of the class.
     */
    private static final Messages messages = Messages.getMessages(Resources.class);

    public static final STask[] ct718Tasks;

    /**
     * Список взаимодействий с двигателем.
     *
     */
    public enum EngineTask
    {
        /**
         * Each constant builds its task object once, when the enum initialises. The first number
         * is not unique across constants, so a task is identified by the constant itself, never by
         * that number alone.
         */
        KOEO_STANDARD_J1939(new J1939SEngineTstImpl(1, messages.msg("TorrizaData.koeo_std_test"), "KOEOStandard")),
        KOEO_INJECTOR_J1939(new J1939SEngineTstImpl(2, messages.msg("TorrizaData.koeo_inj_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_LOW_J1939(new J1939SEngineTstImpl(3, messages.msg("TorrizaData.koeo_output_low_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_HIGH_J1939(new J1939SEngineTstImpl(4, messages.msg("TorrizaData.koeo_output_high_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_TEST_GLOW_PLUG_CONTROL(new J1939SEngineTstImpl(5, messages.msg("TorrizaData.koeo_glow_plug_test"), "KOEOStandard")),
        /**
         * This entry and the ones just above and below all pass 5 with the same "KOEOStandard"
         * group. Only the label tells them apart, so changing the number here affects all three.
         */
        KOEO_OUTPUT_STATE_INTAKE_AIR_HEATER_CONTROL(new J1939SEngineTstImpl(5, messages.msg("TorrizaData.koeo_intake_air_heater_test"), "KOEOStandard")),
        KOEO_OUTPUT_STATE_GLOW_PLUG_INTAKE_AIR_HEATER_CONTROL(new J1939SEngineTstImpl(5, messages.msg("TorrizaData.koeo_glow_plug_air_heater_test"), "KOEOStandard")),
        KOER_STANDARD_J1939(new J1939SEngineTstImpl(6, messages.msg("TorrizaData.koer_std_test"), "KOERStandard")),
        KOER_AIR_MANAGEMENT_J1939(new J1939SEngineTstImpl(8, messages.msg("TorrizaData.KOER_air_mgt_test"), "KOERAirManagement")),
        /**
         * The I783 and CT air-management variants pass identical code lists and differ only in the
         * group name. Keep the two lists in step when one of them changes.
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
         * This list matches KOER_AIR_MANAGEMENT_I783 entry for entry, so any edit has to be made
         * in both places.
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
         * The J1939 entry and the J1708 RELATIVE_COMPRESSION entry use the same eight codes, 64010
         * to 64080 in steps of 10. Keep them in step if the set changes.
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
         * Here the codes are not in ascending order: 64031 comes after 64071. The array is passed
         * exactly as written, so keep that order rather than sorting it.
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
         * The I783 variant lists six cylinder codes where the other relative-compression entries
         * list eight.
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
         * The first argument is the cylinder number. The inner number runs 13 to 20 in the same
         * order as cylinders 1 to 8.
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
         * The J1939 and CT variants share 31 and differ only in the group name. The I334 variant
         * uses its own task class with the same arguments.
         */
        KOEO_CONTINUOUS_MONITOR_J1939(new J1939SEngineTstImpl(31, messages.msg("TorrizaData.KOEO_con_mon_test"), "ContinuousMonitor")),
        KOEO_CONTINUOUS_MONITOR_CT(new J1939SEngineTstImpl(31, messages.msg("TorrizaData.KOEO_con_mon_test"), "CT_ContMont")),
        KOEO_CONTINUOUS_MONITOR_I334(new I334ContinuousMonitorTst(31, messages.msg("TorrizaData.KOEO_con_mon_test"), "ContinuousMonitor")),
        /**
         * The trailing 61 is an extra constructor argument that the simpler entries do not pass.
         * The mask codes are listed out of numeric order and are passed as written.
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
        ONBOARD_FILTER_CLEANLINESS(new J1939SEngineTstImpl(33, messages.msg("TorrizaData.ob_filter_test"), "Aftertreatment")),
        ONBOARD_FILTER_CLEANLINESS_CT(new J1939SEngineTstImpl(33, messages.msg("TorrizaData.ob_filter_test"), "CT_Aftertreatment")),
        /**
         * 00 is an octal literal, so the first byte is 0. The value 61 appears both inside the
         * code list and as a separate argument, and both uses have to change together.
         */
        DOSING_DEAERATION(new J1939SEngineTstImpl(47, messages.msg("TorrizaData.DoserSystemDeAeration"), "DSIDeAeration", new byte[]{00, -106, 23, 112},
                new Integer[] {61}, messages.msg("TorrizaData.DSDA_pretest"), 61, 1)),
        ACTUATORS(new J1939SEngineTstImpl(34, messages.msg("TorrizaData.2008bbactuators_test"), "2008BBActuator")),

        /**
         * Actuator entries come in groups for "2010BBActuator", "KOERAct" and "CT_Actuator".
         * Within a group, every variant shares 34 and the same fourth number (110 here), so a
         * change to one usually belongs in all of them.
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
        FUEL_RAIL_PRESSURE_CTL_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_rail_pressure_ctl"), "2010BBActuator",
                82, J1939SEngineActuatorTst.ControlType.ANALOG)),
        FUEL_RAIL_PRESSURE_CTL_ACTUATOR_CT(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.fuel_rail_pressure_ctl"), "CT_Actuator",
                82, J1939SEngineActuatorTst.ControlType.ANALOG)),
        AFT_FUEL_DOSER_ACTUATOR(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "2010DSIActuators", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL, 61)),
        AFT_FUEL_DOSER_ACTUATOR_IBB(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "2010BBActuator", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL)),
        AFT_FUEL_DOSER_ACTUATOR_IBB_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.aft_fuel_doser"), "KOERAct", 127,
                J1939SEngineActuatorTst.ControlType.DIGITAL)),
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
         * Only the coolant valve entries pass the extra 0, 0 and a final limit. The non-KOER
         * variants use 5000.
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
         * The KOER coolant variants use the "CoolantControlValveTest" group and a final value of
         * 180000 instead of 5000.
         */
        COOLANT_FLOW_VALVE_ACTUTATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_flow"), "CoolantControlValveTest",
                96, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 180000)),
        COOLANT_MIXER_VALVE_ACTUATOR_KOER(new J1939SEngineActuatorTst(34, messages.msg("TorrizaData.coolant_mixer_valve"), "CoolantControlValveTest",
                95, J1939SEngineActuatorTst.ControlType.DIGITAL, 0, 0, 180000)),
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
         * The runup codes go from 63000 to 63110 in steps of 10, which gives twelve entries.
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
         * The all-cylinders variant passes {-1, -1}, a warning message and a final 0. The
         * per-cylinder variants below pass no warning and use the cylinder number as the final
         * argument.
         */
        ENGINE_RUNUP_I783_ALL_CYLINDERS(new J1939SEngineEngineRunupTst(36, messages.msg("TorrizaData.engine_runup_test"), "EngineRunUp",
                new byte[] {-1, -1}, new Integer [] {DataItem.I783_ERT_RUNUP.getCode()}, messages.msg("TorrizaData.engine_running_warning"), 0)),
        /**
         * In the per-cylinder runup entries, the first byte is the cylinder's position minus one
         * in the order 1, 5, 3, 6, 2, 4. That is the same order the IBB injector numbers 37 to 42
         * follow. For example, cylinder 2 is fifth in that order, so its byte is 4.
         */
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
         * The inner numbers are not in cylinder order. Cylinder 1 uses 37, cylinder 5 uses 38,
         * cylinder 3 uses 39, cylinder 6 uses 40, cylinder 2 uses 41 and cylinder 4 uses 42.
         */
        INJECTOR_1_DISABLE_IBB(new InjectorDisableTst(1, new J1939SEngineTstImpl(37, messages.msg("TorrizaData.injector_disable_1"), "InjectorDisable"))),
        INJECTOR_2_DISABLE_IBB(new InjectorDisableTst(2, new J1939SEngineTstImpl(41, messages.msg("TorrizaData.injector_disable_2"), "InjectorDisable"))),
        INJECTOR_3_DISABLE_IBB(new InjectorDisableTst(3, new J1939SEngineTstImpl(39, messages.msg("TorrizaData.injector_disable_3"), "InjectorDisable"))),
        INJECTOR_4_DISABLE_IBB(new InjectorDisableTst(4, new J1939SEngineTstImpl(42, messages.msg("TorrizaData.injector_disable_4"), "InjectorDisable"))),
        INJECTOR_5_DISABLE_IBB(new InjectorDisableTst(5, new J1939SEngineTstImpl(38, messages.msg("TorrizaData.injector_disable_5"), "InjectorDisable"))),
        INJECTOR_6_DISABLE_IBB(new InjectorDisableTst(6, new J1939SEngineTstImpl(40, messages.msg("TorrizaData.injector_disable_6"), "InjectorDisable"))),
        /**
         * Every IBB783 variant passes 37, so only the two-byte array says which cylinders are
         * affected. The first byte is always 0.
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
         * Each I783InjectorDisable combination below differs only in the second byte and the
         * label. Build the label arguments from the same cylinder set as the byte.
         */
        NO_CYLINDER_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.none_disabled"), "I783InjectorDisable",
                new byte[]{0, -1}))),
        /**
         * In single_cylinder_disable, the second argument is the cylinder's position in the 1, 5,
         * 3, 6, 2, 4 order. Cylinder 1 therefore gets 1, and cylinder 2 gets 5.
         */
        CYLINDER_1_DISABLE_IBB783(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 1, 1), "I783InjectorDisable",
                new byte[]{0, -2}))),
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
        ALL_DISABLED(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.all_disabled"), "I783InjectorDisable",
                new byte[]{0, -64}))),
        /**
         * The _IBB7831 and _IBB783 single-cylinder constants carry identical arguments. Both names
         * are kept as separate constants.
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
        CYLINDER_5_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 5, 2), "I783InjectorDisable",
                new byte[]{0, -3}))),
        CYL5_CYL6(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.double_cylinder_disable", 5, 6), "I783InjectorDisable",
                new byte[]{0, -11}))),
        CYLINDER_6_DISABLE_IBB7831(new I783InjectorDisableTst(new J1939SEngineTstImpl(37, messages.msg("TorrizaData.single_cylinder_disable", 6, 4), "I783InjectorDisable",
                new byte[]{0, -9}))),
        /**
         * These match the _IBB7831 constants above byte for byte, so edit both sets together.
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
         * A number can repeat across unrelated constants. For example, 46 is also used by
         * KOER_DOSER_AFT_SYSTEM_TEST and 47 by DOSING_DEAERATION, each with a different group.
         */
        KOER_MAF_SENSOR_TEST(new J1939SEngineTstImpl(44, messages.msg("TorrizaData.KOER_MAF_test"), "MAFCalibration")),
        AFI_FLOW_TEST(new J1939SEngineTstImpl(46, messages.msg("TorrizaData.AFI_flow_test"), "Aftertreatment")),
        AFS_LEAK_TEST(new J1939SEngineTstImpl(47, messages.msg("TorrizaData.AFS_leak_test"), "Aftertreatment")),
        AFT_SYSTEM_LEAK_TEST(new J1939SEngineTstImpl(48, messages.msg("TorrizaData.AFT_leak_test"), "Aftertreatment")),
        /**
         * A null group is passed for these adaptation and control entries, and the task has to
         * accept it.
         */
        LAMBDA_SENSOR_ADAPTATION(new J1939SEngineTstImpl(51, messages.msg("TorrizaData.lamda_sensor"), null)),
        O2_SENSOR_ADAPTATION(new O2SensorCalibrationTask(51, messages.msg("TorrizaData.o2_sensor_calibration"), null)),
        O2_SENSOR_ADAPTATION_CT(new O2SensorCalibrationTask(51, messages.msg("TorrizaData.o2_sensor_calibration"), null)),
        /**
         * The pump codes run from 62000 to 62150 in steps of 10, which gives sixteen entries.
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
         * The I783 and CT pump variants share the same twelve codes and differ only in the group
         * name, so keep them identical.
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
         * The single zero byte is shared by the plain and CT fan-drive variants.
         */
        MANUAL_FAN_DRIVE(new J1939SEngineTstImpl(55, messages.msg("Global.manual_fan_drive"), "ManualFanDrive", new byte[] {0})),
        MANUAL_FAN_DRIVE_CT(new J1939SEngineTstImpl(55, messages.msg("Global.manual_fan_drive"), "CT_EngineFanTest", new byte[] {0})),
        INLET_AIR_HEATER_TEST(new J1939SEngineTstImpl(57, messages.msg("TorrizaData.inlet_air_heater_test"), null)),

        /**
         * The J1939 and doser cancel entries both use 64. Which one applies depends on the task
         * class, not on the number.
         */
        CANCEL_CURRENT_TEST_J1939(new J1939SEngineTstImpl(64, messages.msg("TorrizaData.cancel_test"), null)),
        CANCEL_CURRENT_TEST_DOSER(new DoserTstImpl(64, messages.msg("TorrizaData.cancel_test"), null)),

        /**
         * The J1708 injector numbers run from 2 to 9 for cylinders 1 to 8, in cylinder order.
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
         * This is the only J1708 entry that passes an explicit fourth argument, which is null.
         */
        CANCEL_CURRENT_TEST_J1708(new J1708SEngineTstImpl(48, messages.msg("TorrizaData.exec_stop_cancel_test"), null, null)),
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
         * This list uses the same codes as RELATIVE_COMPRESSION_J1939 but runs on the J1708 task.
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
         * The procedure entries use 8001 and 8002, which keeps them apart from the test numbers
         * used above.
         */
        DOC_CLEANING(new J1939CleanDOCProcedure(8001, messages.msg("TorrizaData.DOC_clean_proc"), "DOC_Cleaning", messages.msg("TorrizaData.DOC_caution"))),
        INHIBIT_DPR_REGENERATION(new J1939InhibitRegenProcedure(8002, messages.msg("TorrizaData.inhibit_DPF_regen_proc"))),
        /**
         * Blue.getInstance() is called while the enum initialises, so the first use of any
         * EngineTask needs Blue ready. If that call throws, the whole enum fails to initialise,
         * and later uses fail with NoClassDefFoundError. lastEngineActivity is read only once, at
         * that moment.
         */
        INJECTOR_PERFORMANCE(new ExternalInjectortst(-1, messages.msg("TorrizaData.injector_perf_test"), "InjectorPerformanceTest", null,
                Blue.getInstance().getLicenseApplicationPackage().lastEngineActivity));

        /**
         * This holds the single task instance built for the constant.
         */
        private STask task;

        private EngineTask(STask task){
            this.task=task;
        }

        /**
         * Every call returns the same instance, so any state kept in the task is shared by all
         * callers of this constant.
         */
        public STask get(){
            return task;
        }
    }

}
