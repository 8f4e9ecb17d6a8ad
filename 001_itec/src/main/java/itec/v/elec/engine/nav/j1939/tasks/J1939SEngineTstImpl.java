/*
 * Base J1939 engine test that starts a test on an engine module and tracks its status codes.
 * execute() sends a start request to the module address and reads byte 2 of the reply as the
 * return code. On code 0 a bus listener keeps feeding byte 2 of later matching status packets into
 * setReturnCode; codes 0 and 255 keep the test active and any other code ends it. An optional run
 * limit refuses starts after testLimit runs, and an optional time limit arms a one-shot Swing
 * timer that stops the engine's tests.
 */
package itec.v.elec.engine.nav.j1939.tasks;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.util.ServiceMaxxLogger;
import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.feature.HeartBeatFeature;
import itec.v.elec.engine.nav.tasks.TorrizaTestResponse;
import itec.v.elec.engine.nav.tasks.SEngineTstImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Timer;

import org.apache.log4j.Logger;

public class J1939SEngineTstImpl extends SEngineTstImpl {
	
    private static final Logger log = Logger.getLogger(J1939SEngineTstImpl.class);
	
    private static final Messages messages = Messages.getMessages(Resources.class);


	public J1939SEngineTstImpl(int id, String name, String session) {
        super(id, name, session);
    }

    public J1939SEngineTstImpl(int id, String name, String session, byte[] testData) {
        super(id, name, session);
        this.testData = testData;
    }
	
    public J1939SEngineTstImpl(int id, String name, String session, Integer[] resultGlobalIds) {
        super(id, name, session, resultGlobalIds);
    }
	
    public J1939SEngineTstImpl(int id, String name, String session, Integer[] resultGlobalIds, String preTestMessage) {
        super(id, name, session, resultGlobalIds, preTestMessage);
    }
	
	public J1939SEngineTstImpl(int id, String name, String session, byte[] testData, Integer[] resultGlobalIds, String preTestMessage) {
		super(id, name, session, resultGlobalIds, preTestMessage);
		this.testData = testData;
	}

    public J1939SEngineTstImpl(int id, String name, String session, int moduleAddress) {
        super(id, name, session);
        this.moduleDefaultAddress = moduleAddress;
    }

    public J1939SEngineTstImpl(int id, String name, String session, byte[] testData, int moduleAddress) {
        super(id, name, session);
        this.testData = testData;
        this.moduleDefaultAddress = moduleAddress;
    }
    
    public J1939SEngineTstImpl(int id, String name, String session, Integer[] resultGlobalIds, int moduleAddress) {
        super(id, name, session, resultGlobalIds);
        this.moduleDefaultAddress = moduleAddress;
    }
    
    public J1939SEngineTstImpl(int id, String name, String session, Integer[] resultGlobalIds, String preTestMessage, int moduleAddress) {
        super(id, name, session, resultGlobalIds, preTestMessage);
        this.moduleDefaultAddress = moduleAddress;
    }
	
	public J1939SEngineTstImpl(int id, String name, String session, byte[] testData, Integer[] resultGlobalIds, String preTestMessage, int moduleAddress) {
		super(id, name, session, resultGlobalIds, preTestMessage);
		this.testData = testData;
		this.moduleDefaultAddress = moduleAddress;
	}
	
    public J1939SEngineTstImpl(int id, String name, String session, byte[] testData, Integer[] resultGlobalIds, String preTestMessage, int moduleAddress, int testLimit) {
        super(id, name, session, resultGlobalIds, preTestMessage);
        this.testData = testData;
        this.moduleDefaultAddress = moduleAddress;
        this.testLimit = testLimit;
	}
	
	public J1939SEngineTstImpl(int id, String name, String session, int moduleAddress, int testLimit, int timeLimit) {
		super(id, name, session);
		this.moduleDefaultAddress = moduleAddress;
		this.testLimit = testLimit;
		this.timeLimit = timeLimit;
	}



    @Override
    public void setReturnCode(int returnCode) {
        // Activity is derived from the code, and deactivation always calls stop(). The log line
        // and completion notice go out only when isActive() was already false right after
        // super.setReturnCode and stays false; an active test that gets, say, code 3 is stopped
        // here without that notice.
        super.setReturnCode(returnCode);
        
        boolean wasActive = isActive();
 
        setActive(isReturnCodeActive(returnCode));
        
        if (!isActive()) {
            stop();
        }

        if (!wasActive && !isActive()) {
            log.info("Test "+getName() + " (" + getId()+")" + " return code is (" + returnCode +"): " + getResult());            
            sendCompleteNotify();           
        }
    }


    /**
     * 0 and 255 mean the test is still running; subclasses may widen this.
     */
    protected boolean isReturnCodeActive(int returnCode) {     
        return returnCode == 0 || returnCode == 255;
    }

    @Override
    public SResponse execute() {
        SResponse superResponse = super.execute();
        if(!superResponse.isSuccess()) {
            return superResponse;
        }
        // init() runs only after the parent's checks pass.
        init();
        SResponse navResp = sendStartTestMessage(getModuleDefaultAddress());
        int rc = navResp.getCode();
        // -1 means the module never answered; it is reported as a communication error without
        // storing a return code.
        if(rc == -1) {
        	sendCompleteNotifyCommError();
        } else {
        	// 6 is a user cancellation
        	if(rc != 6)
        		setReturnCode(rc);
			// Only a successful start listens for later status packets; code 0 also kept the test
			// active in setReturnCode above.
			if(rc == 0) {
				startBusThread();
			}
		}    	
        return navResp;
    }


    /**
     * Destination address of the start request and source address in the status filter when no
     * constructor supplies one.
     */
    private int moduleDefaultAddress = 0x00;
    
    /**
     * A value of 0 or less disables the run limit.
     */
    private int testLimit;
    private int runCount; // keeps track # of times that we run this particular test
    private int timeLimit; // how long the test may run before it is stopped
    
    protected int getModuleDefaultAddress() {
        return moduleDefaultAddress;
    }
    
    protected int getTestLimit() {
    	return testLimit;
    }
    
    protected int getTimeLimit() {
    	return timeLimit;
    }

    
    protected SResponse sendStartTestMessage(int moduleAddress) {
    	ServiceMaxxLogger.usageMessage("Test "+getName()+" ("+getId()+")");
        // Layout: byte 0 is the test id (low 8 bits), bytes 1 to 3 stay 0xFF, and up to four bytes
        // of test data go into bytes 4 to 7. Test data longer than four bytes is dropped entirely,
        // and shorter data leaves the remaining bytes at 0xFF.
        byte[] data = new byte[8];
        Arrays.fill(data, (byte)0xFF);
        data[0] = (byte) getId();
        if (testData != null && testData.length <= 4) {
        	System.arraycopy(testData, 0, data, 4, testData.length);
        }

        // The id is 0xE300 with the module address in the low byte; address 0x3D gives 0xE33D.
        Packet packet = PacketImpl.newPacket(Protocol.J1939, 0xE300 | moduleAddress, 0xF9, moduleAddress, 6, data);

            // The heartbeat starts before the run-limit check, so even a refused start turns it
            // on.
            HeartBeatFeature feature = getEngine().getFeature(HeartBeatFeature.class);
            if (feature != null) {
                feature.startHeartBeatMessage();
            }
        
        // With testLimit 2, the first two calls send and increment runCount, and the third returns
        // -2 without sending.
        if (getTestLimit() > 0 && getTestLimit() <= runCount) {
        	log.info("Test run too many times" + getId());
            return new TorrizaTestResponse(-2, messages.msg("test limit", testLimit));        	
        }
        Packet response = sendAndWait(packet, getMessageFilter(moduleAddress), 4000, 3);
        
        // A run counts once the request is sent, whether or not a reply arrives.
        if (getTestLimit() > 0) {
        	runCount++;
        }
        // The stop timer is armed after every send whenever a time limit is set, including after
        // failures and timeouts.
        if (getTimeLimit() > 0) {
        	getTimer().start();
        }
        if (response != null) {
            // Byte 2 of the reply carries the module's status code.
            int returnCode = response.get8(2);
            if (returnCode == 6) {
                log.info("User Requested Cancellation "+getId() );
                return new TorrizaTestResponse(returnCode, getResult(returnCode));
            }
            if (returnCode != 0) {
                log.error("Failure starting test " +getId() + "; "+ getResult(returnCode));
                return new TorrizaTestResponse(returnCode, getResult(returnCode));
            }

            log.info("Success starting test "+getId() );
            return new TorrizaTestResponse(0, messages.msg("Global.success"));
        } 

        log.info("Failure starting test "+getId());
        return new TorrizaTestResponse(-1, messages.msg("Global.timeout"));
    }
    

    
    @Override
    protected void startBusThread() {
        // Listens on a clone of the bus and is started at most once; each matching status packet
        // passes its byte 2 to setReturnCode, so 0 or 255 keeps the test running and any other
        // code ends it.
        if (getBusThread() == null && getBus() != null) {
            setBusThread(new BusThread(getClass().getName(), getBus().clone()) {
                @Override
                public void process(Packet packet) {

                    if (getMessageFilter(getModuleDefaultAddress()).matches(packet)) {
                        setReturnCode(packet.get8(2));
                    }
                }
            });
            getBusThread().start();

        }
    }

    /**
     * Matches packets with id 0xFED0 from the given source address whose byte 0 equals this test's
     * id. The filter is built once and cached, so the address passed on the first call is the one
     * every later call gets.
     */
    protected Bus.Filter getMessageFilter(final int moduleAddress) {
        if (messageFilter == null) {
            messageFilter = new Bus.Filter() {

                @Override
                public boolean matches(Packet p) {
                    if (p.getId() == 0xFED0 && p.getSourceAddress() == moduleAddress && p.get8(0) == getId() ) {
                        return true;
                    }
                    return false;
                }
            };        
        }
        return messageFilter;
    }
    
    private Bus.Filter messageFilter;	


	@Override
	public Protocol getProtocol() {
		return Protocol.J1939;
	}
	
	/**
	 * Optional payload copied into bytes 4 to 7 of the start request; it is used only if it has at
	 * most four bytes.
	 */
	private byte[] testData;
	
	public byte[] getTestData() {
		return testData;
	}

	public void setTestData(byte[] testData) {
		this.testData = testData;
	}
	
	private Timer timer;
	
    /**
     * The Swing timer fires on the event thread after timeLimit milliseconds and stops all engine
     * tests; it fires once per start.
     */
    public synchronized Timer getTimer() {
        // Created once, so the delay is the time limit read on the first call.
        if (timer == null) {
            timer = new Timer(getTimeLimit(), new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getEngine().stopTests(false);
				}
			});
            timer.setRepeats(false);
        }
        return timer;
    }
}
