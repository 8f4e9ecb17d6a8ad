/*
 * Runs an engine test over J1708 by sending a start request that carries the test id, then tracks
 * the test's state from replies. execute sends the request, and on an accepted reply it starts a
 * bus thread. That thread feeds later replies through the same filter into setReturnCode and
 * setActive. Return codes 0 and 255 keep the test active, and any other code stops it. getResult
 * turns code 0 into initiated or complete text.
 */
package itec.v.elec.engine.nav.j1708.tasks;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.nav.tasks.TorrizaTestResponse;
import itec.v.elec.engine.nav.tasks.SEngineTstImpl;

import org.apache.log4j.Logger;

public class J1708SEngineTstImpl extends SEngineTstImpl {
  private final static Logger logger = Logger.getLogger(J1708SEngineTstImpl.class);

  private final static Messages messages = Messages.getMessages(Resources.class);

  /**
   * Built once by getMessageFilter and shared by execute and the bus thread.
   */
  private Bus.Filter messageFilter;

  public J1708SEngineTstImpl(int id, String name, String sessionName) {
    super(id, name, sessionName);
  }

  public J1708SEngineTstImpl(int id, String name, String sessionName, Integer[] resultGlobalIds) {
    super(id, name, sessionName, resultGlobalIds);
  }

  @Override
  public void setReturnCode(int returnCode) {
    super.setReturnCode(returnCode);

    // Only 0 and 255 keep the test running; a code such as 7 calls stop() and marks the test
    // inactive.
    boolean activated = returnCode == 0 || returnCode == 255;
    boolean wasActive = isActive(); 

    if(!activated) {
      stop();
    }

    setActive(activated);

    // Logging and the completion notice happen only when the test was inactive before this call
    // and stays so. A test going from active to a failing code, such as 7, stops without
    // notifying.
    if(!wasActive && !activated) {
      logger.info(new StringBuilder().append("Test ").append(getName()).append(" (").append(getId()).append(")").append(" return code is (").append(returnCode).append("): ").append(getResult()).toString());
      sendCompleteNotify();
    }
  }

  public void setActive(boolean active, int mode) {
    super.setActive(active);

    // 0x31 is the value at index 2 of a matched test response, so such a packet stops the test
    // after its state is recorded.
    if(mode == 0x31) {
      stop();
    }
  }

  @Override
  public String getResult() {
    if(getReturnCode() == 0) {
      return isActive() ? messages.msg("J1708SEngineTstImpl.test_initiated") : messages.msg("J1708SEngineTstImpl.test_complete");
    } else {
      return super.getResult();
    }
  }

  @Override
  public SResponse execute() {
    SResponse superResponse = super.execute();	
    if (superResponse.isSuccess()) {
      init();
      Packet packet = PacketImpl.newPacket(Protocol.J1708,
                                           254,
                                           172,
                                           128,
                                           8,
                                           new byte[] { 0x02,                     // Byte 0 = 02
                                                        0x30,                     // Byte 1 = 30
                                                        (byte)getId() });  // Byte 2 = test id
      Packet response = sendAndWait(packet, getMessageFilter(), 1200, 3);
      if(response != null) {
        // Index 4 holds the return code, and the bus thread is started only when it is 0.
        if(response.get8(4) == 0) {
          startBusThread();
        }
        setActive(response.get8(4) == 0 && response.get8(2) == 0x30);
        // setReturnCode resets the active flag from the code alone. Code 0 leaves the test active
        // and returns success. A code such as 5 stops the test, logs, notifies and returns code 5
        // with its result text.
        setReturnCode(response.get8(4)); // Byte 3
        return isActive() ? new TorrizaTestResponse(0, messages.msg("Global.success")) :
                            new TorrizaTestResponse(getReturnCode(), getResult());
      } else {
        return new TorrizaTestResponse(-1, messages.msg("Global.timeout"));
      }
    } else {
      return superResponse;
    }
  }

  @Override
  protected void startBusThread() {
    // At most one thread is started per test, and only when a bus is set; it listens on a clone of
    // that bus.
    if(getBusThread() == null && getBus() != null) {
      setBusThread(new BusThread(getClass().getName(), getBus().clone()) {
        @Override
        public void process(Packet packet) {
          if(getMessageFilter().matches(packet)) {
            int returnCode = packet.get8(4); // Byte 3
            setReturnCode(returnCode);
            setActive((returnCode == 0 && packet.get8(2) == 0x30) || returnCode == 255, packet.get8(2)); // Test response
          }
        }
      });
      getBusThread().start();
    }
  }

  private Bus.Filter getMessageFilter() {
    if(messageFilter == null)
      messageFilter = new Bus.Filter() {
      @Override
      public boolean matches(Packet packet) {
        // && binds tighter than ||, so a 0x31 reply matches for any test id, while a 0x30 reply
        // must carry this test's id at index 3.
        return packet.getSourceAddress() == 128 && packet.getId() == 254 && 
        packet.get8(0) == 172 && (packet.get8(2) == 0x31 ||  /* actual test response */
        packet.get8(2) == 0x30 && getId() == packet.get8(3)); /* test request response */
      }
    };
    return messageFilter;
  }
}
