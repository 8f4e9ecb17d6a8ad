/*
 * Bridges a Java Bus object and a native adapter library. A static initializer copies the bundled
 * DLL to a temporary file and loads it. connect() then loads the device product's DLL, opens a
 * client and starts a daemon thread. That thread drains outgoing packets from the bus into the
 * native send path and pushes packets read from the adapter back onto the bus. Whenever address,
 * device, transport handling or connection changes, repacketize rebuilds the bus wrapped by the
 * current protocol's packetizer. Native status codes go through checkStatus, which may clear the
 * client id, schedule one delayed reconnect or throw BusException; the worker thread and timers
 * share the instance monitor through the synchronized send, read and disconnect.
 */
package itec.util.adapter;

import com.torriza.vei.adapter.Resources;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import itec.util.Hex;
import itec.util.Messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class to interface with the <code>RP1210A_Adaptor.dll</code> library to
 * read/write data over a CAN bus.
 */
public class RP1210A implements RP1210AErrors {

  private static final Log logger = LogFactory.getLog(RP1210A.class);

  private static final Messages msg = Messages.getMessages(Resources.class);

  static final private int CMD_RESET_DEVICE = 0;

  static final private int CMD_SET_ALL_FILTER_STATES_TO_PASS = 3;

  static final private int CMD_SET_ECHO_TRANSMITTED_MESSAGES = 16;

  static final private int CMD_PROTECT_J1939_ADDRESS = 19;

  static final private int CMD_Set_BlockTimeout = 0xD7;

  static final private int PACKET_BUFFER_SIZE = 2048;

  static final private int ERR_COMMAND_NOT_SUPPORTED = 143;

  /**
   * Native client handle; -1 means no client is open, and isClientConnected tests exactly that
   * value.
   */
  private short clientId = -1;

  private RP1210ADevice device;

  private Bus bus;

  private int address;

  private boolean useInternalTP = true;

  /**
   * Handle of the loaded product DLL; 0 means not loaded, and connectDLL and disconnectDLL key off
   * that value.
   */
  private int dll_handle;

  private int ClientConnectPtr, ClientDisconnectPtr, SendMessagePtr, ReadMessagePtr, SendCommandPtr, GetErrorMsgPtr, IoctlPtr;

  private char dllMajorVersion, dllMinorVersion;

  protected char apiMajorVersion, apiMinorVersion;

  /**
   * Polled by disconnectDLL while it waits for the worker; the worker clears it when its loop
   * ends.
   */
  private boolean threadAliveFlag;

  public int getAddress() {
    return address;
  }


  public synchronized void setAddress(int address) {
    // Acts only on a real change, so repeating the current address does not rebuild the bus.
    if (this.address != address) {
      this.address = address;
      if (bus instanceof TransportProtocol)
        ((TransportProtocol) bus).setAddress(address);
      // The bus is rebuilt so the packetizer wraps it again with the new address.
      bus = repacketize(bus);
    }
  }


  /**
   * Set the bus whose bits are interfaced with this.
   */
  private void setBus(Bus bus) {
    // Passing the bus already held is a no-op; otherwise the previous bus is stopped before the
    // new one is wrapped and started.
    if (this.bus != bus) {
      if (this.bus != null) {
        this.bus.setRunning(false);
      }

      this.bus = repacketize(bus);

      this.bus.setRunning(true);
    }
  }


  private Bus repacketize(Bus bus) {
    // Unwraps a TransportProtocol wrapper so the clone is made from the raw inner bus, not stacked
    // on an older wrapper.
    Bus oldBus = bus instanceof TransportProtocol ? ((TransportProtocol) bus).getBus() : bus;
    bus.setRunning(false);
    bus = oldBus.clone();
    bus.setRunning(true);
    // Wraps the clone in the protocol's packetizer only when internal TP is on and a device
    // supplies a protocol; otherwise the plain clone is returned.
    return isUseInternalTP() && getProtocol() != null ? getProtocol().Packetize(bus, address) : bus;
  }

  /**
   * Create a new adapter for the native device and bus pair.
   * 
   */
  public RP1210A(RP1210ADevice device, Bus bus) {
    // The bus is set before any device exists, so getProtocol is null and it stays unwrapped;
    // setDevice then changes the address, and that repacketizes it.
    this(bus);
    setDevice(device);
  }

  /**
   * Create a new adapter for the given bus.
   * 
   */
  public RP1210A(Bus bus) {
    setBus(bus);
  }

  /**
   * @return the protocol. This will be null if there is no device available.
   */
  public Protocol getProtocol() {
    RP1210ADevice device = getDevice();
    return device == null ? null : device.getProtocol();

  }

  public synchronized void setProtocol(Protocol protocol) throws BusException {
    RP1210ADevice device = getDevice();
    if (device == null) {
      throw new BusException("Impossible to set a protocol without having selected an RP1210a device first.");
    }

    // Identity comparison; if a client is open it is closed and reopened so ClientConnect receives
    // the new protocol's connection string.
    if (getProtocol() != protocol) {
      if (isConnected()) {
        disconnect();
        device.setProtocol(protocol);
        connect();
      }
      else {
        device.setProtocol(protocol);
      }
    }
  }

  /**
   * Send a {@link Packet} to the bus.
   * 
   * @param outgoing
   *          the packet to send
   * @throws BusException
   *           if there is an issue sending
   */
  private synchronized void send(Packet outgoing) throws BusException {
    // Opens a client lazily if none is open, and throws if the DLL is not loaded.
    checkConnection();

    short stat = getProtocol().sendMessage(this, outgoing);
    checkStatus(stat);
  }

  /**
   * Read the next packet from the adapter.
   * 
   * @return the next Packet read
   * @throws BusException
   *           if there is an issue reading
   */
  private synchronized Packet read() throws BusException {
    checkConnection();
    return getProtocol().readMessage(this);
  }

  public short readMessage(byte[] message) throws BusException {
    // A timeout of 0 is passed to the native read. A negative result is a negated status: for
    // example -5 gives checkStatus(5), which passes, so 0 is returned, while -141 gives 141, which
    // is above 127 and throws.
    short len = ReadMessage(clientId, message, (short) message.length, (short) 0);
    if (len < 0) {
      checkStatus(-len);
      return 0;
    }
    else {
      return len;
    }
  }

  private final native short ClientConnect(short deviceId, String protocolString, final int bufferSize, final short internalTP);

  private final native short Ioctl(short clientId, long ioctlId, long inputPointer, long outputPointer);

  /**
   * @param ioctlID
   * @param inputBlob
   * @param outputBlob
   */
  public short Ioctl(long ioctlID, Memory inputBlob, Memory outputBlob) {
    if (IoctlPtr != 0) {
      // A null Memory is sent to the native call as address 0.
      long inputPointer = inputBlob == null ? 0 : Pointer.nativeValue(inputBlob);
      long outputPointer = outputBlob == null ? 0 : Pointer.nativeValue(outputBlob);

      return Ioctl(clientId, ioctlID, inputPointer, outputPointer);
    }
    else {
      return 144;
    }
  }

  private final native short ClientDisconnect(short clientId);

  private final native short SendMessage(short clientId, byte[] message, short messageSize);

  /**
   * @param message
   */
  public short SendMessage(byte[] message) {
    return SendMessage(clientId, message, (short) message.length);
  }

  private final native short ReadMessage(short clientId, byte[] message, short messageSize, short timeout);

  private final native short SendCommand(short commandNumber, short clientId, byte[] clientCommand, short messageSize);

  /**
   * @param commandNumber
   * @param clientCommand
   * @param messageSize
   * @return 0 if ok
   */
  public short SendCommand(short commandNumber, byte[] clientCommand, short messageSize) {
    return SendCommand(commandNumber, clientId, clientCommand, messageSize);
  }

  public static final native String GetWindowsDirectory();

  private final native String GetErrorMsg(short errNum);

  private final native void LoadDll(String product) throws BusException;

  private final native void FreeDll(int handle);

  /**
   * Deletes any existing target, copies in 5120-byte chunks, closes both streams even on failure,
   * and marks the file for deletion when the JVM exits.
   */
  private static void forceCopy(InputStream is, File of) throws IOException {
    of.delete();
    try {
      OutputStream os = new FileOutputStream(of);
      try {
        byte[] buf = new byte[5120];
        int len;
        while ((len = is.read(buf)) >= 0)
          os.write(buf, 0, len);
      }
      finally {
        os.close();
      }
    }
    finally {
      is.close();
    }
    of.deleteOnExit();
  }

  /**
   * @return true if we can connect.
   */
  public boolean canConnect() {
    // True when a device is set or a default device exists; it does not try to load or open
    // anything.
    return getDevice() != null || RP1210ADevice.getDefaultDevice() != null;
  }

  private synchronized void checkStatus(int stat) throws BusException {
    // Codes 129 and 148 clear the client id first, so the next connectClient opens a fresh client
    // instead of reusing the old id.
    if (stat == 129 || stat == 148)
      resetClientId();

    if (stat == 142 || stat == 148 || stat == 309) {
      disconnect();
      // Only one reconnect timer exists at a time: while one is pending, further failures
      // disconnect and throw without scheduling another.
      if (reconnectTimer == null) {
        reconnectTimer = new Timer("RP1210A reconnect");
        reconnectTimer.schedule(new TimerTask() {
          @Override
          public void run() {
            try {
              synchronized (RP1210A.this) {
                // The timer is cleared under the monitor before connect(), so a failing connect
                // can schedule a new timer through checkStatus.
                reconnectTimer.cancel();
                reconnectTimer = null;
              }
              connect(); // will reset timer if there is an issue.
            }
            catch (Throwable e) {
              logger.warn("RP1210A FAILED TO RECONNECT", e);
            }
          }
        }, 10000);
      }
      String errMsg = getErrMsg(stat);
      stat = 0;
      logger.warn("RP1210A WILL RECONNECT in 10 seconds: " + errMsg);
      throw new BusException("RP1210A WILL RECONNECT in 10 seconds: " + errMsg);
    }

    // Values 0 to 127 pass silently, which lets ClientConnect return a client id through this same
    // check.
    if (stat < 0 || stat > 127) {
      String str = "RP1210A BAD STATUS: " + getErrMsg(stat);
      logger.warn(str);
      throw new BusException(str);
    }

  }

  private void checkConnection() throws BusException {
    connectClient();
  }

  /**
   * @throws BusException
   */
  private synchronized boolean connectClient() throws BusException {
    // Asks for an address claim only when transport is handled outside the DLL and an address is
    // set (not sniffer mode).
    return connectClient(!useInternalTP && !isSniffer());
  }

  /**
   * @throws BusException
   */
  private synchronized boolean connectClient(boolean claimAddress) throws BusException {
    if (!isDLLConnected()) {
      throw new BusException(msg.msg("RP1210A.Not_connected"));
    }

    if (isClientConnected()) {
      return true;
    }

    // Buffer size comes from the system property named after this class plus ".buffersize",
    // defaulting to 0; a non-numeric value makes parseInt throw.
    int buffersize = Integer.parseInt(System.getProperty(RP1210A.class.getName() + ".buffersize", "0"));

    short internalTP = (short) (useInternalTP ? 1 : 0);
    int stat = ClientConnect(getDevice().getID(), getProtocol().getProtocolConnectionString(), buffersize, internalTP);
    checkStatus(stat);
    // A status that passed checkStatus is the new client id, for example 3.
    clientId = (short) stat;

    if (isClientConnected()) {
      // Sends the echo command with a single zero byte; a non-zero result is only logged and does
      // not fail the connection.
      int rtn = SendCommand((short) CMD_SET_ECHO_TRANSMITTED_MESSAGES, clientId, new byte[] {
        (byte) 0
      }, (short) 1);
      if (rtn != 0)
        logger.warn("CMD_SET_ECHO_TRANSMITTED_MESSAGES: " + getErrMsg(rtn));

      rtn = SendCommand((short) CMD_SET_ALL_FILTER_STATES_TO_PASS, clientId, new byte[0], (short) 0);
      if (rtn != 0)
        logger.warn("CMD_SET_ALL_FILTER_STATES_TO_PASS: " + getErrMsg(rtn));

      // Claiming happens only on J1939, either because the caller asked or because TP is external
      // and an address is set; the result is kept for handleAddressClaim.
      this.claimAddress = getDevice().getProtocol() == Protocol.J1939
          && (claimAddress || (!isUseInternalTP() && !isSniffer()));
      if (this.claimAddress) {
        // Layout is address at index 0, the 8-byte claim name at 1 to 8, and index 9 left zero; a
        // name longer than 8 bytes would overflow arraycopy.
        byte[] buf = new byte[10];
        buf[0] = (byte) getAddress();
        byte[] name = getAddressClaimName();
        System.arraycopy(name, 0, buf, 1, name.length);
        int rtn1 = SendCommand((short) CMD_PROTECT_J1939_ADDRESS, clientId, buf, (short) 10);
        // 0 is success, the listed codes abort the connection, and any other result falls back to
        // sending the address-claim packet directly.
        switch (rtn1) {
        case 0:
          break;
        case 128:
        case 129:
        case 142:
        case 146:
        case 151:
        case 153:
          throw new BusException("Failed to claim address with (addres,NAME,0) " + Hex.encodeToString(buf) + " : " + rtn1);
        default:
          sendAddressClaimed();
        }
      }

      // Lets the protocol run its own setup once the client is open and configured.
      if (getProtocol() != null)
        getProtocol().postConnectInitialize(this);

      logger.debug("Connected Client on " + this);
      return true;
    }
    else {
      logger.debug("Client Failed to Connect");
      return false;
    }
  }

  /**
   * 8-byte name sent in every address-claim packet and compared byte by byte against competing
   * claims in handleAddressClaim.
   */
  private byte[] addressClaimName = new byte[] {
    0,
    0,
    (byte) 0x60,
    5,
    0,
    (byte) 0x81,
    0,
    0,
  };

  static {
    // Tries the fixed name in the temp directory first; any throwable, including a missing
    // resource, falls through to a uniquely named temp file.
    File of = null;
    try {
      String libname = new String("RP1210A_Adaptor.dll");
      of = new File(System.getProperty("java.io.tmpdir"), libname);
      forceCopy(RP1210A.class.getResourceAsStream(libname), of);
    }
    catch (Throwable t) {
      try {
        of = File.createTempFile("RP1210A_Adaptor", ".dll");
        forceCopy(RP1210A.class.getResourceAsStream("RP1210A_Adaptor.dll"), of);
      }
      catch (Throwable ioe) {
        ioe.printStackTrace();
        of = null;
      }
    }

    if (of == null)
      logger.warn("RP1210A_Adaptor.dll not found");
    else {
      try {
        // A load failure is only logged, so the class still initializes, and the first native call
        // fails instead.
        System.load(of.getAbsolutePath());
      }
      catch (Throwable t) {
        logger.warn("Unable to load library:" + of);
        t.printStackTrace();
      }
    }
  }

  /**
   * @return the device
   */
  public RP1210ADevice getDevice() {
    return device;
  }

  /**
   * @param device
   *          the device to set
   */
  public void setDevice(RP1210ADevice device) {
    // The null-aware comparison counts null-to-null as unchanged. When connected, the device is
    // swapped between disconnect and connect, and failures there are only logged.
    if (device == null ? this.device != null : !device.equals(this.device)) {
      if (isConnected()) {
        try {
          disconnect();
        }
        catch (BusException e) {
          logger.warn("Failed to disconnect.", e);
        }
        this.device = device;
        try {
          connect();
        }
        catch (BusException e) {
          logger.warn("Failed to reconnect.", e);
        }
      }
      else
        this.device = device;
    }
    // Runs even when the device is unchanged, resetting the address to the protocol's service tool
    // address.
    if (device != null)
      setAddress(device.getProtocol().getServiceToolAddress());
  }

  /**
   * Connects to the device if not already connected.
   * 
   * @throws BusException
   */
  public void connect() throws BusException {
    connect(false);
  }

  /**
   * Connects to the device if not already connected.
   * 
   * @throws BusException
   */
  public synchronized void connect(boolean claimAddress) throws BusException {
    // Order matters: the DLL must be loaded before a client can open, and the bus is rewrapped
    // after that so it picks up the current protocol.
    connectDLL();
    connectClient(claimAddress);
    this.bus = repacketize(this.bus);
    bus.setRunning(true);
    startProcessingThread();
  }

  private Thread thread;

  /**
   * Starts the thread that moves packets between the bus and the adapter.
   */
  private void startProcessingThread() {
    // Each call replaces the thread field, and a previous worker exits because its loop only runs
    // while it is still the current thread.
    thread = new Thread("RP1210A") {
      @Override
      public void run() {
        int sendwait = 0;
        long nextSend = 0;
        // Each pass first sends a burst of queued packets, then reads at most one packet from the
        // adapter.
        while (thread == this) {
          try {
            long now = System.currentTimeMillis();
            int sendCount = 0;
            // now is not refreshed inside the burst. With sendwait at 0 the burst continues until
            // the bus is empty or 501 packets are sent; once sendwait is positive it stops after
            // one packet.
            while (bus.isRunning() && (now >= nextSend)) {
              if (sendCount > 500) {
                logger.warn("sendCount exceded 500");
                break;
              }
              // Reads with timeout 0; null means nothing is queued, which ends the burst.
              Packet p = bus.read(0);
              if (p == null)
                break;
              try {
                send(p);
                // successful send, then decrease wait.
                if (sendwait > 0)
                  sendwait--;
              }
              catch (BusException ex) {
                // Back-off rises by 1 ms per failed send and falls by 1 per success; past 250 it
                // drops to 128 and the adapter is disconnected.
                sendwait++;
                logger.warn(ex.getMessage() + ": wait increased to " + sendwait);

                if (sendwait > 250) {
                  sendwait = 128;
                  disconnect();
                }
              }
              // For example, after three straight failures sendwait is 3, so the next burst waits
              // at least 3 ms.
              nextSend = now + sendwait;
              sendCount++;
            }
            {
              Packet p;
              try {
                // Read failures, such as not being connected, are logged at debug level and
                // treated as no packet, so the loop sleeps 1 ms instead of spinning.
                p = read();
              }
              catch (BusException ex) {
                logger.debug("Failed to read from adapter: " + ex.getMessage());
                p = null;
              }
              // Address-claim traffic is inspected before the packet goes onto the bus.
              if (p != null) {
                handleAddressClaim(p);
                bus.send(p);
              }
              else
                sleep(1);
            }
          }
          catch (InterruptedException e) {
            // Interrupts come from disconnectDLL; continuing re-checks the loop condition, which
            // ends the loop once the thread field was cleared.
            continue;
          }
          catch (Throwable t) {
            logger.warn("RP1210A processing error.", t);
          }
        }
        threadAliveFlag = false;
      }

      /** @param p */
      private void handleAddressClaim(Packet p) throws BusException {
        // Runs only after connectClient decided to claim an address on J1939. Two packet kinds are
        // handled: a competing claim for our address, and a request (id 0xEA00 with payload
        // 0xEE00, sent to 255 or to us), which is answered with our claim.
        if (!claimAddress || !p.getProtocol().implementsProtocol(Protocol.J1939))
          return;
        if ((p.getId() & 0xFF00) == 0xEE00 && p.getSourceAddress() == getAddress()) {
          boolean loseAddress = false;
          // The scan continues while each incoming name byte is no larger than ours. The first
          // strictly smaller byte, such as 3 against our 5, means we lose. A larger byte, or all
          // eight bytes equal, means we keep the address and re-send our claim.
          for (int i = 0; (i < 8) && (p.get8(i) <= (getAddressClaimName()[i] & 0xFF)); i++)
            if (p.get8(i) < (getAddressClaimName()[i] & 0xFF)) {
              loseAddress = true;
              break;
            }
          if (loseAddress) {
            // After a random 0 to 152 ms delay, the timer sends the "Cannot Claim Address" packet,
            // waits 200 ms, disconnects, then cancels itself.
            final Timer claimTimer = new Timer(true);
            claimTimer.schedule(new TimerTask() {
              @Override
              public void run() {
                // Source address 0xFE and destination 255 are used here, unlike
                // sendAddressClaimed, which uses our own address as the source.
                PacketImpl p = PacketImpl.newEmptyPacket(getProtocol(), 0xEEFF, 0xFE, 255, 6);
                p.setData(0, getAddressClaimName(), 0, 8);
                try {
                  send(p);
                  Thread.sleep(200);
                  disconnect();
                }
                catch (Exception e) {
                  logger.error("Failed to send \"Cannot Claim Address\" message and disconnect.", e);
                }
                claimTimer.cancel();
              }
            }, (int) (Math.random() * 153.0));
          }
          else
            sendAddressClaimed();
        }
        else if ((p.getId() & 0xFF00) == 0xEA00 && p.get24(0) == 0xEE00
            && (p.getDestinationAddress() == 255 || p.getDestinationAddress() == getAddress()))
          sendAddressClaimed();
      }
    };
    // Daemon, so the worker never keeps the JVM alive.
    thread.setDaemon(true);
    thread.start();

  }

  /**
   * @throws BusException
   * 
   */
  private void sendAddressClaimed() throws BusException {
    // Broadcasts the 8-byte claim name from our current address to destination 255.
    PacketImpl p = PacketImpl.newEmptyPacket(getProtocol(), 0x00EEFF, getAddress(), 255, 6);
    p.setData(0, getAddressClaimName(), 0, 8);
    send(p);
  }

  private Timer reconnectTimer;

  private boolean claimAddress;

  /**
   * Connect to the DLL if we are not already connected.
   * 
   * @throws BusException
   * 
   */
  private synchronized void connectDLL() throws BusException {
    // Loading is skipped when a handle exists, so repeated connect calls do not reload the DLL.
    if (isDLLConnected()) {
      logger.debug("DLL already Connected");
      return;
    }

    RP1210ADevice d = getDevice();

    if (dll_handle == 0) {
      if (d == null) {
        throw new BusException(msg.msg("RP1210A.Couldn__t_find_an_communication_device_to_talk_to_J1939_bus"));
      }
      // dll_handle is checked again after LoadDll, so if it is still 0 the load is reported as
      // failed.
      LoadDll(d.getProduct());
    }

    if (dll_handle == 0) {
      throw new BusException(msg.msg("RP1210A.Unknown_error_loading_communication_link"));
    }

    if (isDLLConnected()) {
      logger.debug("Connected on " + this);
    }
  }

  private boolean isDLLConnected() {
    return dll_handle != 0;
  }

  public synchronized boolean isConnected() {
    return isDLLConnected() && isClientConnected();
  }

  /**
   * @return true if connected
   */
  private boolean isClientConnected() {
    return clientId != -1;
  }

  /**
   * Set client ID = -1.
   * 
   */
  private void resetClientId() {
    clientId = -1;
  }

  public synchronized void reset() throws BusException {
    // The client is closed and reopened around the reset command; nothing happens when the DLL is
    // not loaded.
    if (isDLLConnected()) {
      // close the client as it is needed for the reset
      disconnectClient();
      // open so we can send the reset message.
      connectClient();

      // Perform the J1939 Bus Reset Operation:
      SendCommand((short) CMD_RESET_DEVICE, clientId, new byte[0], (short) 0);

      // close because we are done with the reset
      disconnectClient();
      // and open again
      connectClient();
    }
  }

  private synchronized String getErrMsg(int errNum) {
    // Asks the DLL for text only when it is loaded; a null or empty answer falls back to resource
    // messages keyed by the code.
    String m = isDLLConnected() ? GetErrorMsg((short) errNum) : null;
    if (m == null || m.length() == 0)
      switch (errNum) {
      case 128:
        return msg.msg("RP1210A.128");
      case 129:
        return msg.msg("RP1210A.129");
      case 130:
        return msg.msg("RP1210A.130");
      case 131:
        return msg.msg("RP1210A.131");
      case 132:
        return msg.msg("RP1210A.132");
      case 133:
        return msg.msg("RP1210A.133");
      case 134:
        return msg.msg("RP1210A.134");
      case 135:
        return msg.msg("RP1210A.135");
      case 136:
        return msg.msg("RP1210A.136");
      case 137:
        return msg.msg("RP1210A.137");
      case 138:
        return msg.msg("RP1210A.138");
      case 139:
        return msg.msg("RP1210A.139");
      case 140:
        return msg.msg("RP1210A.140");
      case 141:
        return msg.msg("RP1210A.141");
      case 142:
        return msg.msg("RP1210A.142");
      case 143:
        return msg.msg("RP1210A.143");
      case 144:
        return msg.msg("RP1210A.144");
      case 145:
        return msg.msg("RP1210A.145");
      case 146:
        return msg.msg("RP1210A.146");
      case 147:
        return msg.msg("RP1210A.147");
      case 148:
        return msg.msg("RP1210A.148");
      case 149:
        return msg.msg("RP1210A.149");
      case 150:
        return msg.msg("RP1210A.150");
      case 151:
        return msg.msg("RP1210A.151");
      case 152:
        return msg.msg("RP1210A.152");
      case 153:
        return msg.msg("RP1210A.153");
      case 154:
        return msg.msg("RP1210A.154");
      case 155:
        return msg.msg("RP1210A.155");
      case 156:
        return msg.msg("RP1210A.156");
      case 157:
        return msg.msg("RP1210A.157");
      case 158:
        return msg.msg("RP1210A.158");
      case 159:
        return msg.msg("RP1210A.159");
      case 160:
        return msg.msg("RP1210A.160");
      case 161:
        return msg.msg("RP1210A.161");
      case 163:
        return msg.msg("RP1210A.163");
      default:
        // Codes without a key, including 162, get a generic message carrying the number.
        return msg.msg("RP1210A.Unknown_communcation_link_error_", errNum);
      }
    else
      return m;
  }

  public char getMajorVersion() {
    return dllMajorVersion;
  }

  public char getMinorVersion() {
    return dllMinorVersion;
  }

  /**
   * @throws BusException
   */
  public synchronized void disconnect() throws BusException {
    // Client first, because ClientDisconnect needs the DLL that disconnectDLL frees.
    disconnectClient();
    disconnectDLL();
  }

  private synchronized void disconnectDLL() {
    // Interrupts the worker, waits up to 3 s in 10 ms steps while threadAliveFlag is set, then
    // clears the field so the worker's loop ends.
    if (thread != null) {
      Thread old = thread;
      thread.interrupt();
      long startWaitTime = System.currentTimeMillis();
      // wait for a max of 3 seconds
      while (threadAliveFlag && (System.currentTimeMillis() - startWaitTime < 3000)) {
        try {
          Thread.sleep(10);
        }
        catch (InterruptedException e) {
        }
      }

      thread = null;
      old.interrupt();
    }

    // The handle is zeroed after FreeDll, which makes isDLLConnected false.
    if (isDLLConnected()) {
      FreeDll(dll_handle);
      dll_handle = 0;
      logger.debug("Disconnected DLL on " + this);
    }
    else {
      logger.debug("DLL Disconnected on " + this);
    }
  }

  /**
   * @throws BusException
   */
  private synchronized void disconnectClient() throws BusException {
    // When ClientDisconnect reports an error, checkStatus throws before the id reset, so the id
    // stays set unless the code was 129 or 148.
    if (!isClientConnected()) {
      logger.debug("Client Disconnected on " + this);
      return;
    }

    int stat = ClientDisconnect(clientId);
    checkStatus(stat);

    resetClientId();
    bus.setRunning(false);

    logger.debug("Disconnected Client on " + this);
  }

  /**
   * @return the bus
   */
  public Bus getBus() {
    return bus;
  }

  public synchronized void change(Protocol newProtocol, RP1210ADevice newDevice) throws BusException {
    // Compares by identity, and getDevice() must be non-null when newDevice is the current device.
    if (newDevice != getDevice() || newProtocol != getDevice().getProtocol()) {
      logger.debug("Start Changing " + this);
      boolean connected = isConnected();
      if (connected) {
        disconnect();
      }
      // Assigns the field directly, so unlike setDevice it does not reset the address.
      this.device = newDevice;
      newDevice.setProtocol(newProtocol);
      if (connected) {
        connect();
      }
      logger.debug("End Changing " + this);
    }
  }

  public synchronized void setUseInternalTP(boolean b) {
    // An open client is reopened so ClientConnect gets the new internalTP flag. When no client is
    // open, the bus is rewrapped on the next connect.
    if (useInternalTP != b) {
      useInternalTP = b;
      if (isClientConnected()) {
        try {
          disconnectClient();
          connectClient();
        }
        catch (BusException e) {
          // Reopening failures become an unchecked Error, because the setter declares no
          // BusException.
          throw new Error("Failed to reset TP handling.", e);
        }
        bus = repacketize(bus);
      }
    }
  }

  /** @return the useInternalTP */
  public boolean isUseInternalTP() {
    return useInternalTP;
  }

  public boolean isSniffer() {
    // -1 is the marker for sniffer mode, and setSniffer writes it.
    return address == -1;
  }

  public void setSniffer(boolean sniffer) {
    // Leaving sniffer mode always sets address 0xF9, not the address held before.
    setAddress(sniffer ? -1 : 0xF9);
  }

  /**
   * @return the addressClaimName
   */
  public byte[] getAddressClaimName() {
    // Returns the stored array itself, so changes by the caller affect later claims.
    return addressClaimName;
  }

  /**
   * @param addressClaimName
   *          the addressClaimName to set
   */
  public void setAddressClaimName(byte[] addressClaimName) {
    // Length is checked only when assertions are enabled, and the array is stored without copying.
    assert addressClaimName.length == 8;
    this.addressClaimName = addressClaimName;
  }
}
