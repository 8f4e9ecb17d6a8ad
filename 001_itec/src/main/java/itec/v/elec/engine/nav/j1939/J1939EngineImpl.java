/*
 * Drives an engine controller over a J1939 bus from a service tool at source address 0xF9. It
 * queues requests for faults, freeze frames and DM20, DM25 and DM30 data, reads and programs
 * parameters, and stops running tests. Incoming packets from the bus arrive through processPacket,
 * which feeds DM1 fault packets to a shared J1939FaultProcessor and updates signal groups keyed by
 * source address and PGN. Most work is wrapped in EngineRequest objects and handed to
 * enqueueRequest. Results reach listeners on short-lived threads, and the DM20 callback completes
 * on the AWT event thread.
 */
package itec.v.elec.engine.nav.j1939;

import com.torriza.vei.util.Pair;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IUnit;

import itec.util.Factory;
import itec.util.HashMapK;
import itec.util.Hex;
import itec.util.MapK;
import itec.util.adapter.BluePacket;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.util.adapter.SAEString;
import itec.v.ElapsedTimeValidator;
import itec.v.ValueInfo;
import itec.v.elec.J1939DataFault;
import itec.v.elec.SResult;
import itec.v.elec.STask;
import itec.v.elec.SignalPgn;
import itec.v.elec.SignalPoint;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.Engines;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.control.RpmControl;
import itec.v.elec.engine.feature.CoolantControlFeature;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.FreezeFrameFeature;
import itec.v.elec.engine.feature.HeartBeatFeature;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.feature.VETSFeature;
import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.TorrizaEngineImpl;
import itec.v.elec.engine.nav.TorrizaParameter;
import itec.v.elec.engine.nav.data.DM20Data;
import itec.v.elec.engine.nav.data.DM30Data;
import itec.v.elec.engine.nav.feature.CDRIFFlashFeature;
import itec.v.elec.engine.nav.feature.TorrizaKeyCycleMonitorFeature;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Adds J1939 packet layouts and handling to TorrizaEngineImpl. The engine address is fixed at
 * 0x00, so every request, filter and timeout check here targets that one node.
 */
public class J1939EngineImpl extends TorrizaEngineImpl implements J1939Engine {

    private static final Logger LOG = Logger.getLogger(J1939EngineImpl.class);

    /**
     * Created lazily in getFaultProcessor under the bus lock. It is volatile so that the unlocked
     * null check there sees a fully built processor.
     */
    private volatile J1939FaultProcessor faultProcessor;

    /**
     * Set whenever any packet arrives from address 0x00. Its starting value of Long.MAX_VALUE
     * makes the elapsed time in updateIsTimedOut hugely negative, so the engine does not count as
     * timed out until a first packet has been seen and then gone stale.
     */
    private long lastEngineTime = Long.MAX_VALUE;

    /**
     * PGN used for parameter read, write and tattletale commands and for the programming-mode
     * packets. Byte 0 of these packets is the command letter that getCommand reads back.
     */
    protected static final int PARAMETER_PGN = 0xFFDD;
    protected static final int PROPRIETARY_PGN_A = 0xFFE6; // 65510
    protected static final int PROPRIETARY_PGN_B = 0xFFE8;
    protected static final int PROPRIETARY_PGN_C = 0xFFE9; // 65513

    /**
     * Milliseconds given to sendAndWait for single request and response exchanges such as the
     * software ID and DM20 requests.
     */
    private static final int DEFAULT_RESPONSE_TIMEOUT = 2000;

    public J1939EngineImpl() {
    }

    /**
     * Creates an engine for the given type, marked as supported.
     * 
     * @param engineType Engine Type
     * 
     */
    public J1939EngineImpl(EngineType engineType) {
        // Delegates to the no-argument constructor first. It does nothing itself, so the field
        // initializers are the only setup before the two assignments.
        this();

        this.supportedEngine = (true);
        this.engineType = (engineType);
    }

    @Override
    public void setBus(Bus bus) {
        // Holding the bus lock keeps getFaultProcessor from creating a processor with a stale bus
        // while the swap is under way. The processor gets its own clone of the bus, and null when
        // the bus is removed.
        synchronized (getBusLock()) {
            super.setBus(bus);
            getFaultProcessor().setBus(bus == null ? null : bus.clone());
        }
    }

    @Override
    public void processPacket(final Packet packet) {
        // Packets of any other protocol are ignored completely, including for the timeout
        // bookkeeping below.
        if (packet.getProtocol() != Protocol.J1939) {
            return;
        }

        // Any packet from the engine address counts as a sign of life for updateIsTimedOut,
        // whatever its PGN.
        if (packet.getSourceAddress() == 0x00) {
            lastEngineTime = System.currentTimeMillis();
        }

        // Add DM1 to the processing queue.
        if (packet.getId() == 0xFECA && packet.getSourceAddress() == getAddress()) {
            // DM1 (PGN 0xFECA) handling is deferred to the request queue, so fault-list updates
            // run in order with the other queued engine requests rather than on the receiving
            // thread.
            enqueueRequest(new EngineRequest() {

                private final long timeStamp = System.currentTimeMillis();

                @Override
                public long getTimeStamp() {
                    return timeStamp;
                }

                @Override
                public void execute() {
                    getFaultProcessor().setDM1packet(packet);
                    getFaultProcessor().updateFaultList(packet);
                }
            });
        }

        // Process signal based packets more directly.
        J1939SignalGroup pgn = getSignalGroup(packet.getSourceAddress(), packet.getId());
        // Only groups registered through createSSignal are updated, and only when the group
        // reports that it wants a refresh. The signals are copied to an array first so that a
        // concurrent change to the group's list cannot disturb the loop.
        if (pgn != null && pgn.needsRefreshRateUpdate()) {
            for (J1939Signal s : pgn.getGlobals().toArray(new J1939Signal[0])) {
                s.update(packet);
            }

            // Stamping the update time and clearing the pending flag marks the group as answered,
            // so a read that is waiting on this group can finish.
            pgn.setLastUpdateTime(System.currentTimeMillis());
            pgn.setPendingRead(false);
        }
    }

    /**
     * Decodes a DM25 reply as a run of records, each a length byte followed by that many bytes.
     * Each record goes to processFFExtended, which does nothing in this class.
     */
    protected void processDM25FF(Packet packet) {
        // Old freeze-frame data is dropped first, so a reply whose first byte is 0 leaves the
        // faults with no freeze frames at all.
        clearFreezeFrameData();

        if (packet.getData()[0] == 0) {
            return;
        }

        int length = 0;
        for (int offset = 0; offset + length < packet.getData().length; offset += length) {
            length = packet.get8(offset++);

            // A record whose stated length runs past the packet end stops the parsing, and records
            // already handled are kept.
            if (packet.getLength() < offset + length) {
                LOG.warn("Truncated DM25 found:" + packet);
                break;
            }

            processFFExtended(packet.getData(), offset, length);
        }

        // Listeners are told about faults and events even when no record was decoded, because the
        // data was cleared above.
        sendUpdateFaults();
        sendUpdateEvents();
    }

    @Override
    protected J1939EngineImpl.EnginePacket getPPProgModePacket(boolean start) {
        // Byte 0 is 0x6D, the letter 'm', which getReturnCode recognises; for that command it
        // reads the return code from byte 3. Byte 1 selects start (0x30) or end (0x31) of
        // programming mode.
        EnginePacket packet = new EnginePacket(PARAMETER_PGN, 0x6D, start ? 0x30 : 0x31);
        packet.set8(0x02, 'I'); // I
        packet.set8(0x03, 'N'); // N
        packet.set8(0x04, 'T'); // T
        packet.set8(0x05, 0x14);
        packet.set8(0x06, 0xFF); // reserved
        packet.set8(0x07, 0xFF); // reserved
        return packet;
    }

    @Override
    public void clearFaults() {
        // Clearing is queued rather than run at once, so it happens in order after any DM1 updates
        // that are already waiting.
        enqueueRequest(new EngineRequest() {

            private final long timeStamp = System.currentTimeMillis();

            @Override
            public long getTimeStamp() {
                return timeStamp;
            }

            @Override
            public void execute() {
                getFaultProcessor().clearFaults();
            }
        });
    }

    @Override
    public List<J1939Fault> getFaults() {
        List<J1939Fault> ret = new ArrayList<J1939Fault>();

        final List<J1939Fault> faults = getFaultProcessor().getFaults();

        if (faults != null) {
            Iterator<J1939Fault> faultIterator = new ArrayList<J1939Fault>(getFaultProcessor().getFaults()).iterator();
            while (faultIterator.hasNext()) {
                J1939Fault f = faultIterator.next();
                if (f.getFaultStatus() != null
                        && !f.getFaultStatus().equals(SFault.FaultStatus.PERMANENT_ERASED)) {
                    ret.add(f);
                }
            }
            return ret;
        } else {
            return null;
        }
    }

    /**
     * J1939 request (PGN 0xEA00) aimed at one destination address. The address goes in the low
     * byte of the identifier, and the three data bytes carry the requested PGN.
     */
    public static class RequestPacket extends BluePacket {

        private int requestedPgn = -1;
        private final int destAddress;

        public RequestPacket(int pgn, int address) {
            // Source 0xF9 and a three-byte payload. The requested PGN is written below and then
            // kept for matching replies.
            super(Protocol.J1939, 0xEA00 | address, 0xF9, address, 6, 3);
            destAddress = address;
            set24(0, pgn);
            requestedPgn = pgn;
        }

        public RequestPacket(int pgn) {
            this(pgn, 0x00);
        }

        public int getRequestedPGN() {
            return requestedPgn;
        }

        public Bus.Filter getFilter() {
            return new Bus.DelayAndRetryFilter() {
                @Override
                public boolean matches(Packet response) {
                    // A normal reply is any packet with the requested PGN from the addressed node.
                    // The source address has to match because other nodes may broadcast the same
                    // PGN.
                    return requestedPgn == response.getId() && response.getSourceAddress() == destAddress;
                }

                private boolean isExpectedResponse(Packet response) {
                    // Recognises an acknowledgment (PGN 0xE8xx) from the addressed node that names
                    // this tool (0xF9) or the global address (0xFF) in byte 4 and the requested
                    // PGN in bytes 5 to 7.
                    return response.getSourceAddress() == destAddress
                            && (response.getId() & 0xFF00) == 0xE800
                            && (response.get8(4) == 0xF9 || response.get8(4) == 0xFF)
                            && requestedPgn == response.get24(5);
                }

                @Override
                public int delayAndRetry(Packet response) {
                    // Only a control byte of 3 asks for a retry after 20 ms. Any other
                    // acknowledgment ends the wait, and packets that are not acknowledgments of
                    // this request return -1.
                    if (isExpectedResponse(response)) {
                        // byte zero 3: cannot respond now
                        switch (response.get8(0)) {
                        case 3:
                            return 20; // retry in 20 ms
                        default:
                            return -2; // no retry
                        }
                    }
                    return -1; // not our response
                }
            };
        }
    }

    /**
     * Proprietary command packet from 0xF9 whose first two bytes are set by the caller. By default
     * it is 8 bytes long and sent to address 0x00.
     */
    public static class EnginePacket extends TorrizaEngine.EnginePacket {

        public EnginePacket(int pgn, int byte1, int byte2) {
            this(pgn, byte1, byte2, 8);
        }

        public EnginePacket(int pgn, int byte1, int byte2, int len) {
            this(pgn, byte1, byte2, len, 0x00);
        }

        public EnginePacket(int pgn, int byte1, int byte2, int len, int dest) {
            super(Protocol.J1939, pgn, 0xF9, dest, 6, len);
            set8(0, byte1);
            set8(1, byte2);
        }

        @Override
        public Bus.Filter getFilter() {
            return new Bus.Filter() {
                @Override
                public boolean matches(Packet response) {
                    // A reply matches only if it comes from the destination, has the same PGN and
                    // echoes bytes 0 and 1. For parameter packets that means the command letter
                    // and the block.
                    return response.getSourceAddress() == getDestinationAddress()
                            && response.getId() == getId()
                            && response.get8(0) == get8(0)
                            && response.get8(1) == get8(1);
                }
            };
        }
    }

    /**
     * Parameter packet whose reply must echo all of the first four bytes: command, block and both
     * level bytes. A reply for a different level of the same block is therefore not taken as the
     * answer.
     */
    public static class ParameterRequestPacket extends EnginePacket {

        public ParameterRequestPacket(int pgn, int byte1, int byte2, int len) {
            super(pgn, byte1, byte2, len);
        }

        public ParameterRequestPacket(int pgn, int byte1, int byte2, int len, int dest) {
            super(pgn, byte1, byte2, len, dest);
        }

        @Override
        public Bus.Filter getFilter() {
            return new Bus.Filter() {

                @Override
                public boolean matches(Packet response) {
                    return (response.getSourceAddress() == getDestinationAddress())
                            && (response.getId() == getId())
                            && (response.get32(0) == get32(0));
                }
            };
        }
    }

    @Override
    public String getEngineSerialNumber() {
        // The serial number source depends on isRunning, which can block for up to a second while
        // it listens for EEC1.
        return isRunning() ? getStaticSerialNumber() : super.getEngineSerialNumber();
    }

    @Override
    public String getCustomerReferenceNumber() {
        // Chosen the same way as the serial number, and it blocks for the same reason.
        return isRunning() ? getStaticCustomerReferenceNumber() : super.getCustomerReferenceNumber();
    }

    @Override
    public String getSoftwareID() {
        // Requests PGN 0xFEDA from address 0x00 with one attempt. If no reply comes and leaving
        // programming mode reports success, it asks once more, since the engine may not have
        // answered while in that mode.
        final RequestPacket packet = new RequestPacket(0xFEDA);
        Packet response = sendAndWait(packet, packet.getFilter(), DEFAULT_RESPONSE_TIMEOUT, 1);
        if ((response == null) && endPPProgMode() == true) {
            response = sendAndWait(packet, packet.getFilter(), DEFAULT_RESPONSE_TIMEOUT, 1);
        }
        if ((response != null) && (response.getId() == 0xFEDA)) {
            byte[] data = response.getData(0, response.getLength());
            // The reply is SAE-filtered text with '*' between fields, and only the first field is
            // kept, trimmed. For example "ABC123 *XYZ*" gives "ABC123". An empty first field gives
            // an empty string, not null.
            String[] parts = SAEString.filter(new String(data, 0, data.length)).split("\\*");
            String softwareId = parts.length > 0 ? parts[0].trim() : "";
            LOG.info("Success getting software id: " + softwareId);
            return softwareId;
        }
        LOG.info("Failed to get software id: " + response);
        return null;
    }

    @Override
    public J1939EngineImpl.EnginePacket createParameterRequestPacket(TorrizaParameter parameter, boolean tattletale) {
        return getParameterRequestPacket(parameter, tattletale, false);
    }

    private J1939EngineImpl.EnginePacket getParameterRequestPacket(TorrizaParameter parameter, boolean tattletale, boolean write, int length) {
        // The two flags pick one of four command letters: 'p' write tattletale, 'w' write, 't'
        // read tattletale, 'r' read. The -1 start is replaced in every case.
        int command = -1;
        if (write && tattletale) {
            command = 'p'; // write tattletale
        } else if (write && !tattletale) {
            command = 'w'; // write
        } else if (!write && tattletale) {
            command = 't'; // read tattletale
        } else if (!write && !tattletale) {
            command = 'r'; // read parameter
        }
        // Byte 1 is the parameter block. Bytes 2 and 3 both carry the level, and
        // ParameterRequestPacket's filter expects them echoed in the reply.
        J1939EngineImpl.EnginePacket enginePacket = new ParameterRequestPacket(PARAMETER_PGN, command, parameter.getBlock(), length);
        enginePacket.set8(2, parameter.getLevel());
        enginePacket.set8(3, parameter.getLevel()); // New Level
        return enginePacket;
    }

    protected J1939EngineImpl.EnginePacket getParameterRequestPacket(TorrizaParameter parameter, boolean tattletale, boolean write) {
        return getParameterRequestPacket(parameter, tattletale, write, 8);
    }

    @Override
    protected Set<SSignal> createSignalsSet() {
        // The base set is extended with one J1939Signal for each signal point of the engine type.
        // The group's pending flag is cleared and its update time zeroed, so the group looks never
        // read and the first request for it is not skipped as already pending.
        Set<SSignal> set = super.createSignalsSet();

        for (SignalPoint sp : getDataEngine().getSignalPoints()) {
            J1939Signal signal = createSSignal(sp);
            set.add(signal);
            signal.setReadError(false);
            signal.getPgn().setPendingRead(false);
            signal.getPgn().setLastUpdateTime(0);
        }

        return set;
    }

    /**
     * Signal points that share a source address and PGN share one J1939SignalGroup. The first such
     * point creates the group and stores it, and later ones reuse it.
     */
    protected J1939Signal createSSignal(SignalPoint sp) {
        SignalPgn signalPgn = sp.getSignalPgn();
        J1939SignalGroup sg = getSignalGroup(sp.getMatchingSourceAddress(), signalPgn.getId());
        if (sg == null) {
            sg = new J1939SignalGroup(signalPgn);
            signalGroups.put(Pair.pair(sp.getMatchingSourceAddress(), signalPgn.getId()), sg);
        }

        return new J1939Signal(sg, sp, this);
    }

    /**
     * Keyed by (source address, PGN). The map is synchronized because processPacket looks groups
     * up on the bus thread while createSSignal may be adding them.
     */
    private final MapK<Pair<Integer, Integer>, J1939SignalGroup> signalGroups = HashMapK.wrap(Collections.synchronizedMap(new HashMap<Pair<Integer, Integer>, J1939SignalGroup>()));

    public J1939SignalGroup getSignalGroup(int address, int pgn) {
        return signalGroups.getK(Pair.pair(address, pgn));
    }

    public Collection<? extends J1939SignalGroup> getSignalGroups() {
        // getSignals() is called only for its side effect before the groups are read; its return
        // value is discarded.
        getSignals();
        return signalGroups.values();
    }

    @Override
    protected TorrizaEngine.EnginePacket createParameterProgrammingPacket(TorrizaParameter parameter, byte[] password) {
        // The customer password is used only for customer-programmable parameters while
        // programming is not forced. Otherwise the caller's password is sent and byte 4 is set to
        // 0xFF.
        final boolean useCustomerPassword = parameter.isCustomerProgrammable() && !isForceProgramming();
        // Layout: byte 0 'w', byte 1 block, bytes 2 and 3 level, byte 4 access kind, bytes 5 to 8
        // TOOL_SN, bytes 9 to 16 the password, and the value from byte 17 on. A 2-byte value
        // therefore makes a 19-byte packet.
        EnginePacket enginePacket = new ParameterRequestPacket(PARAMETER_PGN, 'w', parameter.getBlock(),
                17 + parameter.getValueAsBytes().length);
        enginePacket.set8(2, parameter.getLevel());
        enginePacket.set8(3, parameter.getLevel()); // New Level

        enginePacket.set8(4, useCustomerPassword ? 0 : 0xFF); // Customer (0x00)
        // Protected
        // or
        // Secure
        // (0xFF)

        enginePacket.setData(5, TOOL_SN, 0, 4);
        enginePacket.setData(9, useCustomerPassword ? getCustomerPassword() : password, 0, 8);
        enginePacket.setData(17, parameter.getValueAsBytes(), 0, parameter.getValueAsBytes().length);
        return enginePacket;
    }

    @Override
    public String getVin() {
        // If no VIN has been stored yet, the value of signal 237 is cached through setVin. A
        // missing signal leaves the VIN null, and a null signal value caches nothing useful.
        if (super.getVin() == null) {
            SSignal signal = getSSignalById(237);
            if (signal != null) {
                setVin((String) signal.getValue());
            }
        }

        return super.getVin();
    }

    /**
     * Set to true only by the EngineType constructor. The no-argument constructor leaves it false.
     */
    private boolean supportedEngine = false;

    public boolean isSupportedEngine() {
        return supportedEngine;
    }

    /**
     * Volatile because the stop thread clears it while callers of stopTests(true) poll it from
     * their own thread.
     */
    private volatile boolean stopTestsRunning = false;

    private EngineType engineType;

    /**
     * Sends one stop command: an 8-byte 0xE3xx packet to the engine with byte 0 set to 0x40 and
     * the rest 0xFF. It returns byte 2 of the matching 0xFED0 reply, or null when none arrives
     * within 4000 ms and 3 tries.
     */
    private Integer stopTests() {
        final int stopTestsId = 0x40;

        byte[] data = new byte[8];
        Arrays.fill(data, (byte) 0xFF);
        data[0] = 0x40;

        Packet packet = PacketImpl.newPacket(Protocol.J1939, 0xE300 | getAddress(), 0xF9, getAddress(), 6, data);

        // The heartbeat is started, if the engine has that feature, before the stop command is
        // sent.
        HeartBeatFeature feature = getFeature(HeartBeatFeature.class);
        if (feature != null) {
            feature.startHeartBeatMessage();
        }

        Packet response = sendAndWait(packet, new Bus.Filter() {

            @Override
            public boolean matches(Packet p) {
                // A reply counts only if it is a 0xFED0 packet from the engine that echoes the
                // 0x40 command in byte 0.
                return p.getId() == 0xFED0 && p.getSourceAddress() == getAddress() && p.get8(0) == stopTestsId;
            }
        }, 4000, 3);

        return response == null ? null : response.get8(2);
    }

    @Override
    public void stopTests(boolean wait) {
        // Only one stop thread runs at a time. The flag is checked and set under a lock, so two
        // calls racing here cannot both start one.
        boolean startStop;
        synchronized (this) {
            startStop = !stopTestsRunning;
            stopTestsRunning = true;
        }
        if (startStop) {
            new Thread("Stop Tests") {

                @Override
                public void run() {
                    // Listeners are told that stopping has begun before the first attempt, and
                    // told again when the thread ends, however the loop exits.
                    sendStoppingNotify(true);

                    for (int tries = 0; tries < 10; tries++) {

                        // Every try after the first waits half a second.
                        if (tries > 0) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                        }

                        // Up to ten attempts, so the thread runs for at least 4.5 s of pauses plus
                        // each sendAndWait wait when the engine never gives a final answer.
                        Integer response = stopTests();

                        // a reply of 6 or 0 ends the active tasks
                        if (response != null && (response == 6 || response == 0)) {
                            for (STask task : getTasks()) {
                                if (task.isActive()) {
                                    task.setReturnCode(6);
                                    task.setActive(false);
                                }
                            }
                            break;
                        }

                        // With no reply, or a reply of -1, the loop exits early only if the first
                        // task from getTasks() is already inactive. Other tasks are not checked.
                        if (response == null || response == -1) {
                            Iterator<? extends STask> taskIterator = getTasks().iterator();
                            if (taskIterator.hasNext() && !taskIterator.next().isActive()) {
                                break;
                            }
                        }
                    }

                    stopTestsRunning = false;
                    sendStoppingNotify(false);
                }
            }.start();
        }

        // When wait is true the caller polls every 100 ms until the stop thread clears the flag.
        // An interrupt restores the thread's interrupt status and returns without waiting further.
        while (wait && stopTestsRunning) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public EngineType getDataEngine() {
        return engineType;
    }

    /**
     * Matches EEC1 (PGN 0xF004) from any source address.
     */
    private Bus.Filter getEEC1Filter() {
        return new Bus.Filter() {

            @Override
            public boolean matches(Packet p) {
                return p.getId() == 0xf004;
            }
        };
    }

    @Override
    public boolean isRunning() {
        // Listens on a clone of the bus, so starting and stopping it here does not change the
        // running state of the shared bus.
        Bus tempBus = getBus();
        if (tempBus == null) {
            return false;
        }
        tempBus = tempBus.clone();
        Packet response = null;
        try {
            tempBus.setRunning(true);
            response = tempBus.wait(getEEC1Filter(), 1000);
        } finally {
            tempBus.setRunning(false);
        }
        if (response != null) {
            // SPN 190 has a resolution of 1/8 rpm. A raw value of 2400 is 300 rpm and counts as
            // running, while 2392 is 299 rpm and does not. Raw values above 0xFAFF mean the speed
            // is not available.
            int engineSpeed = response.get16(3); // SPN 190, bytes 4-5 of EEC1
            if (engineSpeed > 0xfaff) { // Value greater than this shows engine
                // not on
                return false;
            }
            return (engineSpeed / 8) >= 300;
        } else {
            return false;
        }
    }

    /**
     * Raw Factory whose faults each look up their J1939DataFault on first use, by module address,
     * SPN and FMI, and then keep it. The lookup therefore runs at most once per fault while it
     * returns a non-null value.
     */
    private final Factory<J1939Fault> faultFactory = new Factory() {

        public J1939Fault createFault() {
            return new J1939Fault() {

                private J1939DataFault dataFault = null;

                @Override
                public J1939DataFault getJ1939DataFault() {
                    if (dataFault == null) {
                        dataFault = J1939EngineImpl.this.getDataEngine().getJ1939Fault(getModuleAddress(), getSpn(), getFmi());
                    }
                    return dataFault;
                }
            };
        }

        @Override
        public Object newObject() {
            return createFault();
        }
    };

    @Override
    public final Factory<J1939Fault> getFaultFactory() {
        return faultFactory;
    }

    protected J1939DM30Processor dm30Processor = null;

    /**
     * Created on first call with the shared fault factory and then reused for every DM30 request.
     */
    public J1939DM30Processor getDm30Processor() {
        if (dm30Processor == null) {
            dm30Processor = new J1939DM30Processor(getFaultFactory(), 0);
        }
        return dm30Processor;
    }

    private J1939DM24Processor dm24Processor = null;

    /**
     * Given the bus that is current at the first call and created only once. It is final so
     * subclasses cannot supply a different processor.
     */
    protected final J1939DM24Processor getDm24Processor() {
        if (dm24Processor == null) {
            dm24Processor = new J1939DM24Processor(getBus(), 0);
        }
        return dm24Processor;
    }

    protected final J1939FaultProcessor getFaultProcessor() {
        if (faultProcessor == null) {
            // The processor is created under the bus lock so that it picks up the current bus with
            // no setBus running at the same time. The null check is repeated inside the lock, so
            // only one is created.
            synchronized (getBusLock()) {
                if (faultProcessor == null) {
                    // The listener is attached before the bus is set, so changes reported once the
                    // processor is on the bus reach sendUpdateFaults.
                    J1939FaultProcessor processor = new J1939FaultProcessor(getFaultFactory(), 0);
                    processor.addListener(getFaultProcessorListener());
                    processor.setBus(getBus());
                    faultProcessor = processor;
                }
            }
        }
        return faultProcessor;
    }

    /**
     * Sends a global-style request for pgn to address 0x00 and waits for a reply from source 0. An
     * acknowledgment for the same PGN with control byte 3 is retried after 50 ms. Any other
     * acknowledgment, or no reply at all, makes this return null.
     */
    protected final Packet request(Bus bus, final int pgn, final int timeout) {
        PacketImpl request = PacketImpl.newEmptyPacket(Protocol.J1939, 0xEA00, 0xF9, 0x00, 0x06);
        request.set24(0, pgn);

        Bus.Filter filter = new Bus.DelayAndRetryFilter() {

            @Override
            public boolean matches(Packet response) {
                return pgn == response.getId() && response.getSourceAddress() == 0;
            }

            @Override
            public int delayAndRetry(Packet response) {
                // Unlike RequestPacket's filter, this compares the whole identifier with 0xE800.
                // It does not check byte 4 for the tool address.
                if (response.getId() == 0xE800 && response.get24(5) == pgn) {
                    // byte zero 3: cannot respond now
                    switch (response.get8(0)) {
                    case 3:
                        return 50; // wait 50 ms for results
                    default:
                        return -2; // no retry
                    }
                }
                return -1; // not our response
            }
        };

        Packet p = bus.sendAndWait(request, filter, timeout, 3);
        // An acknowledgment returned by sendAndWait is turned into null, so callers only ever see
        // real data packets.
        return p == null || p.getId() == 0xE800 ? null : p;
    }

    /**
     * Queues a DM25 (PGN 0xFDB7) request with a 15 s timeout. With no reply it falls back to
     * requestFreezeFrameData, which asks for DM4.
     */
    public void requestDM25() {
        enqueueRequest(new EngineRequest() {

            private final long timeStamp = System.currentTimeMillis();

            @Override
            public long getTimeStamp() {
                return timeStamp;
            }

            @Override
            public void execute() {
                LOG.trace("DM25 request sent");
                Packet response = request(getBus(), 0xFDB7, 15000);

                // Process DM25
                if (response != null) {
                    LOG.trace("DM25 response being processed");
                    LOG.trace(response);

                    // The DM25 mark is removed from every visible fault before decoding, so only
                    // faults named in this reply keep it afterwards.
                    for (J1939Fault f : getFaults()) {
                        f.removeDm(0xFDB7);
                    }

                    processDM25FF(response);
                    LOG.trace("DM25 processing complete");
                    // if no DM25, request DM4
                } else {
                    LOG.trace("No DM25 response, requesting DM4");
                    requestFreezeFrameData();
                }
            }
        });
    }

    @Override
    public Protocol getProtocol() {
        return Protocol.J1939;
    }

    @Override
    public List<SGlobal> getInfoGlobals() {
        // Each entry comes from a lookup that can give null (getVin checks getSSignalById for
        // null), so the list can hold null entries. The fixed order is the order in which callers
        // receive the values.
        List<SGlobal> list = new ArrayList<SGlobal>();
        list.add(getEngineTypeGlobal());

        list.add(getSSignalById(234));
        list.add(findSParameter(82, 1));
        list.add(findSParameter(85, 0));
        list.add(findSParameter(88, 0));
        list.add(findSParameter(82, 0));
        list.add(findSParameter(82, 5));
        list.add(findSParameter(83, 2));
        list.add(findSParameter(83, 0));
        list.add(findSParameter(83, 1));
        return list;
    }

    public void requestPgn(int pgn, int moduleAddress) {
        // The request is queued, and the reply is handled by J1939SendPacketRequest when it runs.
        enqueueRequest(new J1939SendPacketRequest(new RequestPacket(pgn, moduleAddress), this));
    }

    @Override
    public void requestSignal(J1939SignalGroup pgn, int moduleAddress) {
        enqueueRequest(new J1939SendSignalRequest(new RequestPacket(pgn.getId(), moduleAddress), this, pgn));
    }

    @Override
    public void readSignal(J1939SignalGroup pgn, int moduleAddress) {
        // Unlike requestSignal, this runs on the caller's thread at once and skips the request
        // queue.
        new J1939SendSignalRequest(new RequestPacket(pgn.getId(), moduleAddress), this, pgn).execute();
    }

    @Override
    public int getTotalTattleTales(Packet response) {
        // The raw count comes from bytes 5 and 6 of the tattletale reply, the same bytes getValue
        // returns for a 't' command.
        return fixTotalTattleTales(response.get16(5));
    }

    public void requestFreezeFrameData() {
        enqueueRequest(new EngineRequest() {

            // Time stamp
            private final long timeStamp = System.currentTimeMillis();

            @Override
            public long getTimeStamp() {
                return timeStamp;
            }

            @Override
            public void execute() {
                //wait for valid DM4
                Packet response = request(getBus(), 0xFECD, 3000);

                if (response != null) {
                    processFFPacket(response);
                } else {
                    LOG.warn("No proper DM4 response.");
                }
            }
        });
    }

    /**
     * Decodes DM4 records the same way as DM25, but picks the decoding by each record's length
     * through getFFType.
     */
    private void processFFPacket(Packet packet) {
        clearFreezeFrameData();

        if (packet.get8(0) == 0) {
            return;
        }

        int length = 0;
        for (int offset = 0; offset + length < packet.getData().length; offset += length) {
            length = packet.get8(offset++);

            if (packet.getLength() < offset + length) {
                LOG.warn("Truncated DM4 found:" + packet);
                break;
            }

            // The cases fall through. Type3 runs VETS decoding when that feature exists, then
            // extended, then standard decoding. Type2 runs extended and standard. Type1 runs only
            // standard decoding, and only when FreezeFrameFeature is present.
            switch (getFFType(length)) {
            case Type3:
                if (getFeature(VETSFeature.class) != null) {
                    processFFVETS(packet.getData(), offset, length);
                }
            case Type2:
                processFFExtended(packet.getData(), offset, length);
            case Type1:
                if (getFeature(FreezeFrameFeature.class) != null) {
                    processFFStandard(packet.getData(), offset, length);
                }
                break;
            }
        }

        sendUpdateFaults();
        sendUpdateEvents();
    }

    /**
     * Returns null when the SPN has no signal on this engine, and callers skip those fields.
     */
    protected SResult createResultFromSignal(int SPN, int offset) {

        J1939Signal j1939Signal = (J1939Signal) getSSignalById(SPN);

        if (j1939Signal != null) {
            return new SResult(j1939Signal, offset);
        } else {
            return null;
        }
    }

    private J1939Fault getDecodedFault(byte[] frame) {
        Factory<J1939Fault> factory = getFaultFactory();
        // Decodes the fault identity from the start of the frame, which is where DM4, DM25 and
        // VETS frames carry it.
        return J1939Fault.decodeFault(factory, frame, 0, 0);
    }

    protected J1939Fault getAssociatedFFFault(byte[] frame, int dmPgn) {
        // Only a fault already known to the fault processor is returned and tagged with the DM
        // PGN. A frame for an unknown fault gives null and changes nothing.
        J1939Fault frameFault = getFaultProcessor().findExisting(getDecodedFault(frame));
        if (frameFault != null) {
            frameFault.addDm(dmPgn);
        }
        return frameFault;
    }

    protected void clearFreezeFrameData() {
        // Works on the filtered list from getFaults, so faults with PERMANENT_ERASED or no status
        // keep their freeze-frame groups. It throws if the processor has no fault list, because
        // getFaults then returns null.
        for (J1939Fault fault : getFaults()) {
            fault.setFreezeFrameJ1939Group(null);
            fault.setFreezeFrameManufacturerGroup(null);
        }
        vetsResults.clear();
    }

    /**
     * Freeze-frame layouts chosen by record length in getFFType.
     */
    public static enum FFType {

        Type1, Type2, Type3
    }

    public FFType getFFType(int length) {
        // A length of 25, or 117 and any length 12 bytes at a time above it (129, 141 and so on),
        // counts as Type3.
        if (length == 25 || (length >= 117 && (length - 117) % 12 == 0)) {
            // Examples: 25, 117 and 129 are Type3, 12 is Type1, and 13, 24 and 118 are Type2.
            return FFType.Type3;
        } else if (length < 13) {
            return FFType.Type1;
        } else {
            return FFType.Type2;
        }
    }

    /**
     * Synchronized list shared between the queue thread that fills it and callers that read it. It
     * is emptied by clearFreezeFrameData.
     */
    private final Collection<VETSFeature.VETSResult> vetsResults = Collections.synchronizedList(new ArrayList<VETSFeature.VETSResult>());
    /**
     * Created lazily by getDM30Results, so use that method rather than the field.
     */
    private Collection<IJ1939Engine.DM30Result> dm30Results;

    public Collection<VETSFeature.VETSResult> getVehicleEvents() {
        // Returns the live shared list. Callers that iterate it must hold its lock, as the
        // filtered getVehicleEvents does.
        return vetsResults;
    }

    public List<VETSFeature.VETSResult> getVehicleEvents(VETSFeature.VETSType type) {
        List<VETSFeature.VETSResult> list = new ArrayList<VETSFeature.VETSResult>();
        // Iterating a synchronized list needs its lock held, otherwise a concurrent add could
        // throw ConcurrentModificationException.
        synchronized (vetsResults) {
            for (VETSFeature.VETSResult result : vetsResults) {
                if (result.getType() == type) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    /**
     * Copies one record, reads its type byte and fault identity, and adds the frame's results when
     * the VETS feature knows that combination. Unknown combinations are only logged.
     */
    protected void processFFVETS(byte[] data, int offset, int length) {
        byte[] frame = Arrays.copyOfRange(data, offset, offset + length);

        // Byte 12 is read next, so frames must be at least 13 bytes.
        if (frame.length < 13) {
            LOG.warn("truncated VETS packet");
            return;
        }

        int typeID = frame[12] & 0xff;
        J1939Fault vetsFault = J1939Fault.decodeFault(getFaultFactory(), frame, 0, 0);
        if (vetsFault == null) {
            return;
        }

        // Matching goes through the feature's own getVETSType, not this class's getVETSType
        // method.
        VETSFeature.VETSType type = getFeature(VETSFeature.class) == null ? null
                : getFeature(VETSFeature.class).getVETSType(typeID, vetsFault.getSpn(), vetsFault.getFmi());

        if (type != null) {
            // In this class processVETSFrame throws Error, so a known VETS type reaching this line
            // ends in that Error unless a subclass overrides it.
            vetsResults.addAll(processVETSFrame(frame, type));
        } else {
            LOG.debug("Unidentified VETS fault: " + typeID + ", " + vetsFault.getSpn() + ", " + vetsFault.getFmi());
        }
    }

    /**
     * Processes a VETS frame into a collection of VETSResult. This generic
     * implementation has no VETS support and always throws.
     * 
     * @param frame the VETS frame
     * @param type the VETS type of the frame
     * @return the results of the frame
     */
    protected Collection<VETSFeature.VETSResult> processVETSFrame(byte[] frame, VETSFeature.VETSType type) {
        throw new Error("No generic VETS support");
    }

    /**
     * Gets the VETS type that matches the given criteria.
     * 
     * @param type type id
     * @param spn spn
     * @param fmi fmi
     * @return the vets type, or null if none found
     */
    public VETSFeature.VETSType getVETSType(int type, int spn, int fmi) {
        // Returns the first feature type that equals the id, SPN and FMI given, in the feature's
        // list order. It returns null when there is no VETS feature.
        VETSFeature ve = getFeature(VETSFeature.class);
        if (ve != null) {
            for (VETSFeature.VETSType eventType : ve.getVETSTypes()) {
                if (eventType.equals(type, spn, fmi)) {
                    return eventType;
                }
            }
        }
        return null;
    }

    protected void processFFExtended(byte[] data, int offset, int length) {
    }

    /**
     * Builds a new list of field results on each call. Offsets are byte 4 (SPN 899), 5 (102), 6
     * and 7 (190), 8 (92), 9 (110) and 10 and 11 (84). SPNs with no signal on this engine are left
     * out.
     */
    private Collection<SResult> getFFStandardFields() {
        Collection<SResult> results = new ArrayList<SResult>();
        SResult result;

        if (null != (result = createResultFromSignal(899, SResult.createResultOffset(4, 1, 0)))) {
            results.add(result);
        }
        if (null != (result = createResultFromSignal(102, SResult.createResultOffset(5, 1, 0)))) {
            results.add(result);
        }
        if (null != (result = createResultFromSignal(190, SResult.createResultOffset(6, 2, 0)))) {
            results.add(result);
        }
        if (null != (result = createResultFromSignal(92, SResult.createResultOffset(8, 1, 0)))) {
            results.add(result);
        }
        if (null != (result = createResultFromSignal(110, SResult.createResultOffset(9, 1, 0)))) {
            results.add(result);
        }
        if (null != (result = createResultFromSignal(84, SResult.createResultOffset(10, 2, 0)))) {
            results.add(result);
        }
        return results;
    }

    private void processFFStandard(byte[] data, int offset, int length) {
        // Copying the record makes offsets within it start at 0, which is what
        // getAssociatedFFFault and the field offsets assume.
        byte[] frame = Arrays.copyOfRange(data, offset, offset + length);
        J1939Fault fault = getAssociatedFFFault(frame, 0xFECD);
        if (fault == null) {
            LOG.warn("received FF info for missing fault:" + Hex.encodeToString(frame));
            return;
        }
        // use a copy of results
        List<SResult> group = new ArrayList<SResult>(getFFStandardFields());
        // Only the first 12 bytes are decoded, which covers the last field at bytes 10 and 11.
        // copyOfRange pads with zeros when the record is shorter.
        SResult.updateResults(group, Arrays.copyOfRange(frame, 0, 12));
        fault.setFreezeFrameJ1939Group(group);
    }

    protected void sendUpdateEvents() {
        // Each call starts a new thread, so listeners are called off the caller's thread, in
        // listener order. Only J1939Listener instances are called.
        new Thread(J1939EngineImpl.class.getName() + " update events") {

            @Override
            public void run() {
                for (SEngine.Listener l : getListeners()) {
                    if (l instanceof IJ1939Engine.J1939Listener) {
                        IJ1939Engine.J1939Listener listener = (IJ1939Engine.J1939Listener) l;
                        listener.updateFreezeFrames();
                    }
                }
            }
        }.start();
    }

    @Override
    public void requestDM20DataAsync(final IJ1939Engine.DM20DataCallback dm20DataCallback) {
        enqueueRequest(new EngineRequest() {

            private final long timeStamp = System.currentTimeMillis();

            @Override
            public long getTimeStamp() {
                return timeStamp;
            }

            @Override
            public void execute() {
                final IJ1939Engine.DM20DataCallback callback = dm20DataCallback;

                try {
                    // In programming mode no request is sent, and the callback gets
                    // PROGRAMMING_MODE.
                    if (isInPPProgMode()) {
                        callback.setStatus(IJ1939Engine.DM20DataCallback.Status.PROGRAMMING_MODE);
                    } else {
                        // DM20 is requested as PGN 0xC200 from address 0x00 with three attempts.
                        final RequestPacket request = new RequestPacket(0xC200);
                        Packet response = null;
                        response = sendAndWait(request, request.getFilter(), DEFAULT_RESPONSE_TIMEOUT, 3);

                        if (response == null) {
                            callback.setStatus(IJ1939Engine.DM20DataCallback.Status.COMM_ERROR);
                        } else {
                            Set<DM20Data.DM20SystemData> systemDataSet = new HashSet<DM20Data.DM20SystemData>(50);
                            int spn = 0, numerator = 0, denominator = 0;

                            // After a 4-byte header the reply must be made of whole 7-byte
                            // records. An 18-byte reply holds two records at offsets 4 and 11,
                            // while a 17-byte reply is rejected as INVALID_RESPONSE.
                            if (((response.getData().length - 4) % 7) != 0) {
                                callback.setStatus(IJ1939Engine.DM20DataCallback.Status.INVALID_RESPONSE);
                            } else {
                                int ignitionCycleCount = response.get16(0);
                                int conditionsEncounteredCount = response.get16(2);
                                for (int i = 4; i < response.getData().length; i += 7) {
                                    // Each record holds a 19-bit SPN in its first three bytes,
                                    // masked with 0x7FFFF, followed by a 16-bit numerator and a
                                    // 16-bit denominator.
                                    spn = response.get24(i) & 0x7FFFF;
                                    numerator = response.get16(i + 3);
                                    denominator = response.get16(i + 5);

                                    systemDataSet.add(new DM20Data.DM20SystemData(spn, numerator, denominator));
                                }

                                DM20Data dm20Data = new DM20Data(ignitionCycleCount, conditionsEncounteredCount, systemDataSet);
                                callback.setDm20Data(dm20Data);
                                callback.setStatus(IJ1939Engine.DM20DataCallback.Status.OK);
                            }
                        }
                    }
                } catch (Throwable error) {
                    // Any Throwable, such as a short packet while decoding, is turned into
                    // PROCESS_ERROR rather than left to escape the queued request.
                    callback.setStatus(IJ1939Engine.DM20DataCallback.Status.PROCESS_ERROR);
                } finally {
                    // requestComplete is always posted to the AWT event thread after the status is
                    // set, whatever the outcome.
                    EventQueue.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            callback.requestComplete();
                        }
                    });
                }
            }
        });
    }


    protected void notifyDM30Change() {
        // Listeners get the live shared DM30 collection, which may still be growing while they
        // read it.
        new Thread(J1939EngineImpl.class + " update DM30 listeners") {

            @Override
            public void run() {
                for (SEngine.Listener l : getListeners()) {
                    if (l instanceof IJ1939Engine.J1939Listener) {
                        IJ1939Engine.J1939Listener listener = (IJ1939Engine.J1939Listener) l;
                        listener.dm30ResultChange(getDM30Results());
                    }
                }
            }
        }.start();
    }

    protected void notifyDM30Complete() {
        new Thread(J1939EngineImpl.class + " update DM30 listeners") {

            @Override
            public void run() {
                for (SEngine.Listener l : getListeners()) {
                    if (l instanceof IJ1939Engine.J1939Listener) {
                        IJ1939Engine.J1939Listener listener = (IJ1939Engine.J1939Listener) l;
                        listener.dm30ResultsComplete(getDM30Results());
                    }
                }
            }
        }.start();
    }

    @Override
    public void clearDM30Results() {
        // Does nothing if getDM30Results has never been called, since the collection does not
        // exist yet.
        if (dm30Results != null && !dm30Results.isEmpty()) {
            dm30Results.clear();
        }
    }

    @Override
    public Collection<IJ1939Engine.DM30Result> getDM30Results() {
        if (dm30Results == null) {
            dm30Results = Collections.synchronizedCollection(new ArrayList<IJ1939Engine.DM30Result>());
        }
        return dm30Results;
    }

    protected boolean isParameterPacket(Packet response) {
        int command = getCommand(response);
        // The four parameter commands are those built by getParameterRequestPacket. Block and
        // level are read only for these commands.
        return command == 't' || command == 'r' || command == 'p' || command == 'w';
    }

    protected int getCommand(Packet response) {
        return response.get8(0);
    }

    protected int getBlock(Packet response) {
        return isParameterPacket(response) ? response.get8(1) : -1;
    }

    protected int getLevel(Packet response) {
        return isParameterPacket(response) ? response.get8(2) : -1;
    }

    @Override
    public int getReturnCode(Packet response) {
        if (isParameterPacket(response)) {
            // Parameter replies carry the return code in byte 4. Programming-mode ('m') replies
            // carry it in byte 3, and all other packets give -1.
            return response.get8(4);
        } else if (getCommand(response) == 'm') {
            return response.get8(3);
        }
        return -1;
    }

    @Override
    public byte[] getValue(Packet response) {
        int command = getCommand(response);
        byte[] retArray = null;
        if (command == 't') { // tattletale
            // A tattletale reply gives two bytes from offset 5. A read reply gives everything from
            // byte 7 on. Any other command gives null.
            retArray = response.getData(5, 2);
        } else if (command == 'r') { // read parameter response
            retArray = response.getData(7, response.getLength() - 7);
        }
        return retArray;
    }

    @Override
    protected void requestFaults() {
        getFaultProcessor().requestFaults();
    }

    @Override
    public void refreshFaults() {
        getFaultProcessor().refreshFaults();
    }

    protected J1939FaultProcessor.Listener getFaultProcessorListener() {
        return new J1939FaultProcessor.Listener() {

            @Override
            public void changed(J1939FaultProcessor source) {
                sendUpdateFaults();
            }

            @Override
            public void dmsGathered(J1939FaultProcessor source, boolean changed) {
                requestFreezeFrameData();
                sendUpdateFaults();
            }
        };
    }

    @Override
    public List<? extends SFault> getPermanentFaults() {
        return getFaultProcessor().getDm28Faults();
    }

    private boolean timedOut;

    @Override
    protected void updateIsTimedOut() {
        // For example, the last engine packet seen 2500 ms ago is past the 2000 ms limit, so the
        // engine counts as timed out.
        timedOut = System.currentTimeMillis() - lastEngineTime > getTimeout();
    }

    @Override
    public boolean isTimedOut() {
        return timedOut;
    }

    protected long getTimeout() {
        return 2000l; // very short timeout
    }

    @Override
    public <T extends EngineFeature> T getFeature(Class<T> cls) {
        // Each call builds a new feature object for the flash, key-cycle, RPM and coolant
        // features, so callers that compare identity or keep state between calls get different
        // instances.
        if (EngineFlashFeature.class.isAssignableFrom(cls)) {
            return cls.cast(new CDRIFFlashFeature(this, Engines.find(getDataEngine()).getPrimaryModuleType()));
        } else if (KeyCycleMonitorFeature.class.isAssignableFrom(cls)) {
            return cls.cast(new TorrizaKeyCycleMonitorFeature(this));
        } else if (RpmControl.class.isAssignableFrom(cls)) {
            return cls.cast(new RemotePedalRpmControl(this));
        } else if (CoolantControlFeature.class.isAssignableFrom(cls)) {
            // Coolant control exists only when test data lists coolant tests for this engine type.
            // Each test is bound to this engine before it is returned.
            final STask[] tests = EngineTestData.getInstance().getCoolantTests(getDataEngine());
            if (tests == null) {
                return null;
            }
            for (STask test : tests) {
                test.setEngine(this);
            }
            return cls.cast(new CoolantControlFeature() {
                @Override
                public STask[] getEngineTasks() {
                    return tests;
                }
            });
        } else {
            return super.getFeature(cls);
        }
    }

    @Override
    public int getAddress() {
        // Fixed at 0x00 for every instance. processPacket, stopTests and the DM1 check all rely on
        // it.
        return 0x00;
    }

    @Override
    protected synchronized MapK<Integer, TorrizaParameter> createParametersMap() {
        MapK<Integer, TorrizaParameter> map = super.createParametersMap();
        for (TorrizaParameter p : map.values()) {
            int bitWidth = p.getDataEngineParameter().getValueInfo().getConfigType().getBitWidth();
            // Parameters wider than 8 bits, or of unknown width (0 or less), require programming
            // mode. A 16-bit value needs it and an 8-bit value does not.
            p.setRequirePPMode(bitWidth <= 0 || bitWidth > 8);
            // && binds tighter than ||, so this means block 0x29 with level 0x13 or below, or
            // block 0x39 with level 0x2B or 0x2C. Those parameters get an elapsed-time validator
            // built on their raw unit.
            if (p.getBlock() == 0x29 && p.getLevel() <= 0x13 || (p.getBlock() == 0x39 && p.getLevel() == 0x2B) || (p.getBlock() == 0x39 && p.getLevel() == 0x2C)) {
                IUnit raw = p.getValueInfo().getRawUnit();
                ((ValueInfo) p.getValueInfo()).setValidator(new ElapsedTimeValidator(raw));
            }
        }

        return map;
    }

    protected Stack<J1939DM30Processor.DM30Request> createDM30ResultElementList() {
        Collection<Integer> dm30Ids = DM30Data.getDM30Ids();
        Stack<J1939DM30Processor.DM30Request> dm30 = new Stack<J1939DM30Processor.DM30Request>();
        for (Integer spnFmi : dm30Ids) {
            // Each id packs SPN times 100 plus FMI. For example, 110003 gives SPN 1100 and FMI 3.
            int spn = (int) Math.floor(spnFmi / 100.0);
            int fmi = spnFmi - spn * 100;
            // Items pop from a Stack, so they are processed in reverse of the order the ids are
            // returned in.
            dm30.add(new J1939DM30Processor.DM30Request(spn, fmi, 250));
        }
        return dm30;
    }

    @Override
    public void requestDM30DataASync() {
        // Starts the chain at once on the timer thread. Each step then queues the next one itself.
        getDm30Timer().schedule(createDm30Task(createDM30ResultElementList()), 0);
    }

    private EngineRequest createDM30Request(final Stack<J1939DM30Processor.DM30Request> spns) {
        return new EngineRequest() {

            private final long timeStamp = System.currentTimeMillis();

            @Override
            public long getTimeStamp() {
                return timeStamp;
            }

            @Override
            public void execute() {
                // Each queued request handles exactly one item, so other engine requests can run
                // between DM30 items.
                J1939DM30Processor.DM30Request p = spns.pop();
                List<IJ1939Engine.DM30Result> dm30Results = getDm30Processor().process(getBus(), p, 500, 2);
                if (dm30Results != null) {
                    for (IJ1939Engine.DM30Result dmr : dm30Results) {
                        // Add only results whose slot is known.
                        if (dmr != null && !DM30Data.SLOT.getSLOTById(dmr.getSlot()).equals(DM30Data.SLOT.UNKNOWN)) {
                            getDM30Results().add(dmr);
                        }
                        notifyDM30Change();
                    }
                }
                if (spns.isEmpty()) {
                    notifyDM30Complete();
                } else if (getBus() != null && !spns.isEmpty()) {
                    getDm30Timer().schedule(createDm30Task(spns), 100);
                }
            }
        };
    }

    protected TimerTask createDm30Task(final Stack<J1939DM30Processor.DM30Request> spns) {
        return new TimerTask() {

            @Override
            public void run() {
                // The timer only moves the step onto the engine request queue, so the DM30 work
                // itself runs with the other engine requests.
                enqueueRequest(createDM30Request(spns));
            }
        };
    }
    private Timer dm30Timer;
    protected Timer getDm30Timer() {
        if (dm30Timer == null) {
            // A daemon timer, so a pending DM30 chain does not keep the JVM alive.
            dm30Timer = new Timer(true);
        }
        return dm30Timer;
    }
}
