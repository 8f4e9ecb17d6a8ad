package itec.v.elec.engine.nav.tasks;

import com.torriza.vei.blue.Resources;

import itec.util.Messages;
import itec.v.elec.STask;

import java.awt.Toolkit;

/**
 * Abstract engine test implementation.
 */
public abstract class SEngineTstImpl extends STaskImpl implements STask {
    
    /** The resource message object. */
    private static final Messages messages = Messages.getMessages(Resources.class);
    
    /**
     * Constructor with a pre-test message.
     * 
     * @param id
     *            The id for the test request.
     * @param name
     *            The name of the test request
     * @param sessionName
     *            The name of the test for its active test session.
     * @param resultGlobalIds
     *            The integer identifiers for the results of the test.
     * @param preTestMessage
     *            The pre-test message.
     */
    public SEngineTstImpl(final int id, final String name, final String sessionName,
            final Integer[] resultGlobalIds, final String preTestMessage) {
        // All constructors pass their arguments straight through to STaskImpl, unchanged.
        super(id, name, sessionName, resultGlobalIds, preTestMessage);
    }

    /**
     * Full constructor.
     * 
     * @param id
     *            The id for the test request.
     * @param name
     *            The name of the test request
     * @param sessionName
     *            The name of the test for its active test session.
     * @param resultGlobalIds
     *            The integer identifiers for the results of the test.
     */
    public SEngineTstImpl(final int id, final String name, final String sessionName,
            final Integer[] resultGlobalIds) {
        super(id, name, sessionName, resultGlobalIds);
    }

    /**
     * Partial constructor.
     * 
     * @param id
     *            The id for the test request.
     * @param name
     *            The name of the test request
     * @param sessionName
     *            The name of the default test session.
     */
    public SEngineTstImpl(final int id, final String name, final String sessionName) {
        super(id, name, sessionName);
    }

    /**
     * Base constructor.
     * @param id The identifier for the test.
     */
    public SEngineTstImpl(final int id) {
        super(id);
    }
    
    /**
     * Sets the return code for the test.
     * 
     * @param value
     *            The value to set the return code to.
     */
    @Override
    public void setReturnCode(final int value) {
        // Sets the return code for the super test
        super.setReturnCode(value);
        
        // Test whether to alert the user
        if (value == 0xFF) {
            // Return code 0xFF (255) beeps after it is stored. No other value gives an audible
            // alert.
            Toolkit.getDefaultToolkit().beep();
        }
    }
    
    /**
     * Returns the result string on the basis of the return code.
     * 
     * @return The test result.
     */
    @Override
    public String getResult() {
        return getResult(getReturnCode());
    }

    /**
     * Resolves the text result for engine tests.
     * 
     * @param returnCode
     *            The return code for the test.
     * @return The resolution to the return code.
     */
    public String getResult(final int returnCode) {
        // Check previously set string
        if (super.getResult() != null) {
            // A result string that is already set on the super class takes priority over the
            // return code table, so the code passed in is ignored in that case.
            return super.getResult();
        }

        // Switch through the possible return codes
        switch (returnCode) {
        case -3:
            // This case passes a literal sentence to msg rather than a resource key like the other
            // cases.
            return messages.msg("test request aborted: engine running");
        case -2:
            return messages.msg("SEngineTstImpl.test_limit");
        case -1:
            return messages.msg("SEngineTstImpl.test_failed_unknown");
        case 0:
            return messages.msg("SEngineTstImpl.test_initiated");
        case 1:
            return messages.msg("SEngineTstImpl.undefined_test_request");
        case 2:
            return messages.msg("SEngineTstImpl.test_failed_engine_running");
        case 3:
            return messages.msg("SEngineTstImpl.test_failed_engine_not_running");
        case 4:
            return messages.msg("SEngineTstImpl.test_failed_vehicle_moving");
        case 5:
            return messages.msg("SEngineTstImpl.if3_comm_failure");
        case 6:
            return messages.msg("SEngineTstImpl.user_request_cancellation");
        case 7:
            return messages.msg("SEngineTstImpl.test_failed_system_aborted_test");
        case 8:
            return messages.msg("SEngineTstImpl.test_failed_ect_out_of_range");
        case 9:
            return messages.msg("SEngineTstImpl.test_failed_accelerator_not_idle");
        case 10:
            return messages.msg("SEngineTstImpl.test_failed_engine_not_idle");
        case 11:
            return messages.msg("SEngineTstImpl.test_failed_transmission_not_neutral");
        case 12:
            return messages.msg("SEngineTstImpl.test_failed_active_faults_present");
        case 13:
            return messages.msg("SEngineTstImpl.test_failed_out_of_sequence");
        case 14:
            return messages.msg("SEngineTstImpl.test_failed_cpu_ram_chk_failed");
        case 15:
            return messages.msg("SEngineTstImpl.test_failed_test_progress");
        case 16:
            return messages.msg("SEngineTstImpl.test_failed_power_low");
        case 17:
            return messages.msg("SEngineTstImpl.test_failed_out_of_range");
        case 18:
            return messages.msg("SEngineTstImpl.test_successful");
        case 19:
            return messages.msg("SEngineTstImpl.test_failed_aftertreatment_out_of_range");
        case 20:
            return messages.msg("SEngineTstImpl.test_failed_operation_point_timeout");
        case 21:
            return messages.msg("SEngineTstImpl.test_failed_engine_speed_defective");
        case 22:
            return messages.msg("SEngineTstImpl.test_failed_time_for_high_phase_long");
        case 23:
            return messages.msg("SEngineTstImpl.test_failed_maf_deviation");
        case 24:
            return messages.msg("SEngineTstImpl.test_failed_oil_temp_out_of_range");
        case 25:
            return messages.msg("SEngineTstImpl.test_failed_engine_speed_out_of_range");
        case 26:
            return messages.msg("SEngineTstImpl.test_failed_cylinder_shut-off_active");
        case 27:
            return messages.msg("SEngineTstImpl.test_failed_electrical_error_present");
        case 28:
            return messages.msg("SEngineTstImpl.test_failed_intake_temperature_out_of_range");
        case 29:
            return messages.msg("SEngineTstImpl.test_failed_fuel_temperature_out_of_range");
        case 30:
            // Code 30 starts with a base message that depends on the test id. Id 34 replaces it
            // entirely, while the other listed ids append text to the base message.
            String strConditionNotFulfilled = messages
                    .msg("SEngineTstImpl.test_failed_condition_not_fulfilled");
            switch (getId()) {
            case 34:
                strConditionNotFulfilled = messages
                        .msg("SEngineTstImpl.test_finished_time_limit_reached");
                break;
            // Id 36 replaces the base message and then falls through into the append for 37 to 42.
            // Its text therefore ends with the inlet air temperature message as well.
            case 36:
                strConditionNotFulfilled = messages
                        .msg("SEngineTstImpl.test_failed_engine_run_up_test");
                // falls through
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                strConditionNotFulfilled += messages
                        .msg("SEngineTstImpl.test_failed_inlet_air_temp");
                break;
            case 43:
            case 52:
                strConditionNotFulfilled += messages
                        .msg("SEngineTstImpl.test_failed_high_pressure_pump_test");
                break;
            }
            return strConditionNotFulfilled;
        case 31:
            String strApplicationWrong = messages
                    .msg("SEngineTstImpl.test_failed_application_wrong");
            // Code 31 always keeps the application-wrong prefix. Only ids 34, 36, 43 and 52 add
            // detail to it.
            switch (getId()) {
            case 34:
                strApplicationWrong += messages
                        .msg("SEngineTstImpl.test_failed_id_not_supported");
                break;
            case 36:
                strApplicationWrong += messages
                        .msg("SEngineTstImpl.test_failed_cylinder_fuelpressure_out_of_range");
                break;
            case 43:
            case 52:
                strApplicationWrong += messages
                        .msg("SEngineTstImpl.test_failed_not_active_enabled");
                break;
            }
            return strApplicationWrong;
        case 32:
            return messages.msg("SEngineTstImpl.test_aborted_disconnected");
        case 33:
            return messages.msg("SEngineTstImpl.test_failed_lambda_sensor_temp_out_of_range");
        case 34:
            return messages.msg("SEngineTstImpl.test_failed_lambda_sensor_o2_invaild");
        case 35:
            return messages.msg("SEngineTstImpl.test_failed_mass_air_flow_out_of_range");
        case 36:
            return messages.msg("SEngineTstImpl.test_failed_intake_manifold_pressure_out_of_range");
        case 37:
            return messages.msg("SEngineTstImpl.test_failed_operation_point_stability_not_reached");
        case 38:
            return messages.msg("SEngineTstImpl.no_data_points_captured");
        case 39:
            return messages.msg("SEngineTstImpl.test_failed_maf_transfer_function");
        case 40:
            return messages.msg("SEngineTstImpl.test_failed_soot_range");
        case 41:
            return messages.msg("SEngineTstImpl.test_failed_brake_depressed");
        case 42:
            return messages.msg("SEngineTstImpl.test_failed_parking_brake_disengaged");
        case 43:
            return messages.msg("SEngineTstImpl.test_failed_pto_active");
        default:
            break;
        }
        // Codes not listed above, including 255 and anything above 43, resolve to the unknown
        // return code message.
        return messages.msg("SEngineTstImpl.unknown_return_code");
    }
    
}
