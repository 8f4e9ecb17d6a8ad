/*
 * Drives a single actuator test: it turns the actuator id and duty cycle into up to four bytes of
 * test data and hands the start request to the parent J1939 test. Each of the three constructors
 * pairs with a parent constructor; only the last one supplies a time limit, which is kept in
 * timeLimit2 and returned by the getTimeLimit override so the parent's timer uses it. execute may
 * refuse to start, otherwise it waits timeOffset seconds and then delegates.
 */
package itec.v.elec.engine.nav.j1939.tasks;

import com.torriza.vei.vehicle.SResponse;

import itec.v.elec.engine.nav.tasks.TorrizaTestResponse;

import org.apache.log4j.Logger;

public class J1939SEngineActuatorTst extends J1939SEngineTstImpl {

    private static final Logger log = Logger.getLogger(J1939SEngineActuatorTst.class);

    public static enum ControlType {
        ANALOG, DIGITAL, NONE, ONOFF};
        
    private static final int DEFAULT_DUTY_LIMIT = 95;  
    
    public static final int DEFAULT_DUTY_CYCLE = 95; 
  
    public static final int PULSE_MODE = 5;
    
    public static final int ENABLED_STATE = 1;
    
    public static final int DISABLED_STATE = 0;
      
    private int actuatorId;
    private int dutyCycle;    
    private int timeOffset;
    private ControlType controlType;
    private int moduleAddress;
    private int timeLimit2;
    
    public J1939SEngineActuatorTst(int id, String name, String session, int actuatorId, ControlType controlType) {
        super(id, name, session);
        init(actuatorId, controlType);
    }
    
    public J1939SEngineActuatorTst(int id, String name, String session, int actuatorId, ControlType controlType, int moduleAddress) {
        super(id, name, session, moduleAddress);
        initDoser(actuatorId, controlType, moduleAddress);
    }
    
    public J1939SEngineActuatorTst(int id, String name, String session, int actuatorId, ControlType controlType, int moduleAddress, int testLimit, int timeLimit) {
        super(id, name, session, moduleAddress, testLimit, timeLimit);
        initTime(actuatorId, controlType, moduleAddress, timeLimit);
    }
    
    private void init(int actuatorId, ControlType controlType) {
        this.actuatorId = actuatorId;
        this.controlType = controlType;
        setDutyCycle(DEFAULT_DUTY_CYCLE);
    }
    
    private void initDoser(int actuatorId, ControlType controlType, int moduleAddress) {
        this.actuatorId = actuatorId;
        this.controlType = controlType;
        this.moduleAddress = moduleAddress;
        setDutyCycle(DEFAULT_DUTY_CYCLE);
    }
    
    private void initTime(int actuatorId, ControlType controlType, int moduleAddress, int timeLimit) {
        this.actuatorId = actuatorId;
        this.controlType = controlType;
        this.moduleAddress = moduleAddress;
        setDutyCycle(DEFAULT_DUTY_CYCLE);
        this.timeLimit2 = timeLimit;
    }    
    
    public int getActuatorId() {
        return actuatorId;
    }
    
    /**
     * Zero unless the third constructor was used, and the parent starts its stop timer only for
     * values above 0.
     */
    @Override
    public int getTimeLimit() {
    	return timeLimit2;
    }
 
    
    /**
     * Every constructor sets the default of 95 through this method, so the 0 to 100 check applies
     * to it as well.
     */
    public void setDutyCycle(int dutyCycle) {
        if (dutyCycle < 0 || dutyCycle > 100) {
            throw new IllegalArgumentException("Duty cycle must be between 0 and 100 inclusive");
        }

        this.dutyCycle = dutyCycle;
    }
    
    public int getDutyCycle() {
        return dutyCycle;
    }
    
    
    /**
     * execute() sleeps this many seconds before starting, so a value of 100 delays the start by
     * 100 s.
     */
    public void setTimeOffset(int timeOffset) {
        if (timeOffset < 0 || timeOffset > 100) {
            throw new IllegalArgumentException("Time Offset must be between 0 and 300 inclusive");
        }

        this.timeOffset = timeOffset;
    }
    
    public int getTimeOffset() {
        return timeOffset;
    }


    @Override
    public SResponse execute() {
        return execute(true);
    }
    
    public SResponse execute(boolean showCompletionDialog) {
        // Actuator 0x52 runs only when signal 190's value prints as exactly "0"; otherwise execute
        // returns -3 without sending anything.
        if (getActuatorId() == 0x52) {
            // engine speed signal must read zero
            if (!getEngine().getSSignalById(190).getValue().toString().equals("0")) {
                log.info("Test not run, engne running" + getActuatorId());
                setShowCompletionDialog(true);
                setReturnCode(-3);
                return new TorrizaTestResponse(-3, null);
            }
        }
        // Module 0x3D with actuator 0x7F uses one of two fixed byte patterns, picked only by
        // whether the duty cycle still equals the default.
        if (moduleAddress == 0x3D && getActuatorId() == 0x7F) {
            if (getDutyCycle() == DEFAULT_DUTY_CYCLE) {
                setTestData(new byte[] {(byte)getActuatorId(), 1, 28, 37});
            } else {
                setTestData(new byte[] {(byte)getActuatorId(), 1, -12, 1});            
            }
        } else {
            // General layout: actuator id (low 8 bits), 0xFF, duty cycle, 0. With actuator 0x20
            // and duty 50 this gives {0x20, 0xFF, 0x32, 0x00}, which the parent copies into bytes
            // 4 to 7 of the start packet.
            setTestData(new byte[] {(byte)getActuatorId(), (byte)0xFF, (byte)getDutyCycle(), 0});
        }
        
        setShowCompletionDialog(showCompletionDialog);
        // The sleep blocks the calling thread; an interrupt cuts it short and the test still
        // starts.
        try {
            Thread.sleep(getTimeOffset()*1000);
        } catch (InterruptedException ie) {
        		//Ignore
        }
        return super.execute();
    }

    /**
     * Puts the duty cycle back to 95, the default set by every constructor.
     */
    public void resetDutyCycle() {
        setDutyCycle(DEFAULT_DUTY_CYCLE);
    }    
    
    public ControlType getControlType() {
        return controlType;
    }
}
