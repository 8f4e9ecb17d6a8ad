/*
 * Defines a J1939 engine type with freeze frame and expanded freeze frame support. It supplies a
 * fixed list of info globals and drops the DTC count signal. It handles two proprietary PGNs
 * before anything else: 0xFED0 as a trigger, and RESULT_PGN for test results. All other packets go
 * to the base class. It returns engine-specific feature instances, decodes expanded freeze frame
 * data using the SPN layout reported by DM24, and builds DM30 requests from the same DM24 support
 * list.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.util.adapter.Packet;
import itec.v.elec.SResult;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.feature.BBFanTstFeature;
import itec.v.elec.engine.feature.DPFFeature;
import itec.v.elec.engine.feature.FreezeFrameFeature;
import itec.v.elec.engine.feature.HeartBeatFeature;
import itec.v.elec.engine.feature.IQAProgrammingFeature;
import itec.v.elec.engine.feature.O2SensorCalibrationFeature;
import itec.v.elec.engine.nav.TorrizaIQAFeature;
import itec.v.elec.engine.nav.feature.TorrizaDPFFeature;
import itec.v.elec.engine.nav.feature.TorrizaHeartBeatFeature;
import itec.v.elec.engine.nav.feature.TorrizaO2SensorCalibrationFeature;
import itec.v.elec.engine.nav.j1939.DM24SPNSupport;
import itec.v.elec.engine.nav.j1939.J1939DM30Processor;
import itec.v.elec.engine.nav.j1939.J1939EngineImpl;
import itec.v.elec.engine.nav.j1939.J1939Fault;
import itec.v.elec.engine.nav.j1939.J1939FaultProcessor;
import itec.v.elec.engine.nav.j1939.J1939SendPacketRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Engine type with freeze frame / expanded freeze frame support.
 */
public class FreezeFrame2013Engine extends J1939EngineImpl {

    /**
     * Result packets will be sent on this PGN.
     */
    public static final int RESULT_PGN = 0xFF94;
    
    public FreezeFrame2013Engine(EngineType type) {
        super(type);
    }

    
	/** PUBLIC API section **/

    @Override
    public List<SGlobal> getInfoGlobals() {
        // The first three entries come from the engine type global and signal 234. The rest are
        // parameter lookups keyed by two numbers, in the order added here.
        List<SGlobal> list = new ArrayList<SGlobal>();
        list.add(getEngineTypeGlobal()); // Detected Engine Type & Serial Number
        list.add(getSSignalById(234)); //Detected Software Version
        list.add(getSSignalById(234, 61)); //Detected Software Checksum
        
        list.add(this.findSParameter(0x52, 1));
        list.add(this.findSParameter(0x55, 0));
        list.add(this.findSParameter(0x58, 0));
        
        list.add(this.findSParameter(0x52, 0));
        list.add(this.findSParameter(0x52, 5));
        
        list.add(this.findSParameter(0x53, 2));
        list.add(this.findSParameter(0x53, 0));
        list.add(this.findSParameter(0x53, 1));
        return list;
    }
	
    /** END Public interface. **/
    
    
    /** FreezeFrame 2013 specific overrides section. **/
    
    @Override
    protected Set<SSignal> createSignalsSet() {
        Set<SSignal> set = super.createSignalsSet();
        //Number of faults not supported by this engine type
        set.remove(getDTCCountGlobal());
        return set;
    }

	@Override
    public void processPacket(final Packet packet) {
        // 0xFED0 packets are handled only here and never reach the base class, even when byte 2 is
        // not 0x12.
        if (packet.getId() == 0xFED0) {
            // When byte 2 is 0x12, answer with a packet on the result PGN
            if (packet.get8(2) == 0x12) {
                // The reply packet carries byte 0 of the received packet.
                enqueueRequest(new J1939SendPacketRequest(new EnginePacket(RESULT_PGN, packet.get8(0), -1), this));
            }
        } else if (packet.getId() == RESULT_PGN && packet.getSourceAddress() != packet.getProtocol().getServiceToolAddress()) {
            // Process engine test result messages.
            if (packet.getData() != null) {
                // The first data byte selects the test ID; an unknown ID returns no group and the
                // packet is ignored.
                final Collection<SResult> group = EngineTestData.getInstance().getResultSetByTestId(packet.getData()[0]);
                if (group != null) {
                    SResult.updateResults(group, packet.getData());
                }
            }
        } else {
            super.processPacket(packet);
        }
    }
    
    @Override
    public <T extends EngineFeature> T getFeature(Class<T> feature) {
        // Checks run in order with isAssignableFrom, so a class matching several checks gets the
        // first one. Each call builds a new instance.
        if (IQAProgrammingFeature.class.isAssignableFrom(feature))
            return feature.cast(new TorrizaIQAFeature(this));
        if (DPFFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new TorrizaDPFFeature(this));
        }
        if (FreezeFrameFeature.class.isAssignableFrom(feature)) {
            // An empty anonymous FreezeFrameFeature is returned; it carries no behaviour of its
            // own here.
            return feature.cast(new FreezeFrameFeature() {});   
        }
        if (HeartBeatFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new TorrizaHeartBeatFeature(this));
        }
        if (BBFanTstFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new BBFanTstFeature());
        }
        if (O2SensorCalibrationFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new TorrizaO2SensorCalibrationFeature(this));
        }
        return super.getFeature(feature);
    }

    
    /**
     * Custom Faults processor listener.
     * @return {@link J1939FaultProcessor.Listener}
     */
    @Override
    protected J1939FaultProcessor.Listener getFaultProcessorListener() {
        return new J1939FaultProcessor.Listener() {
            @Override
            public void changed(final J1939FaultProcessor source) {
                sendUpdateFaults();
            }
            @Override
            public void dmsGathered(J1939FaultProcessor source, boolean halfDMgathered){
                // Only once the half-DM set is gathered are DM25 requested and faults pushed;
                // otherwise nothing happens.
                if (halfDMgathered == true){
                    requestDM25();
                    sendUpdateFaults();
                }
            }
        };
    }

    /**
     * Handle expanded freeze frame specific data.
     * @see J1939EngineImpl#processFFExtended(byte[], int, int)
     */
    @Override
    protected void processFFExtended(byte[] buffer, int offset, int length) {
        // Copies just this frame so offsets below are relative to its start. The owning fault is
        // looked up by PGN 0xFDB7, and decoding stops if none is found.
        byte[] networkData = Arrays.copyOfRange(buffer, offset, offset + length);
        J1939Fault associatedFault = getAssociatedFFFault(networkData, 0xFDB7);
        if (associatedFault == null) return;
        List<SResult> extendedFreezeFrameData = new ArrayList<SResult>();
        
        // SPNs occupy consecutive bytes in DM24 order from offset 4. For example, a first SPN of
        // length 2 takes bytes 4–5 and a next SPN of length 1 takes byte 6.
        int currentByte = 4; // the data starts at offset 4
        
        //decode from DM24.
        Collection<DM24SPNSupport> dm24SPNSupports = getDm24Processor().getDm24ResultsSynchronous(false);
        
        // Without DM24 data the layout is unknown, so the inherited decoding is used instead.
        if (dm24SPNSupports.isEmpty()) {
            super.processFFExtended(buffer, offset, length);
            return;
        }
        
        // Holds the collection's lock while iterating it.
        synchronized (dm24SPNSupports) {
            for (DM24SPNSupport dm24Support : dm24SPNSupports) {
                // SPNs outside the expanded freeze frame, or with length 0, take no bytes and do
                // not move the offset.
                if (!dm24Support.isSupportedExpandedFreezeFrameSupport()) continue;
                if (dm24Support.getLength() == 0) continue;

                SSignal extendedFreezeFrameData_signal = getSSignalById(dm24Support.getId());
                // An SPN with no known signal produces no result, but its bytes are still skipped
                // so later SPNs keep their positions.
                if (extendedFreezeFrameData_signal != null) {
                    extendedFreezeFrameData.add(createResultFromSignal(dm24Support.getId(),
                            SResult.createResultOffset(currentByte, dm24Support.getLength(), 0)));
                }
                currentByte += dm24Support.getLength();
            }
        }
        // Fills every result from the frame bytes, then attaches the group to the fault.
        SResult.updateResults(extendedFreezeFrameData, networkData);
        associatedFault.setFreezeFrameJ1939Group(extendedFreezeFrameData);
    }

    @Override
    protected Stack<J1939DM30Processor.DM30Request> createDM30ResultElementList() {
        List<DM24SPNSupport> dm24list = this.getDm24Processor().getDm24ResultsSynchronous(false);
        Stack<J1939DM30Processor.DM30Request> dm30list = new Stack<J1939DM30Processor.DM30Request>();
        //Retrieve supported scaled test results and build general stack DM30 request.
        for (DM24SPNSupport dm24 : dm24list) {
            if (dm24.isSupportedScaledTestResults()){
                // One request is built per SPN that supports scaled test results, added in DM24
                // list order.
                J1939DM30Processor.DM30Request dm = new J1939DM30Processor.DM30Request(dm24.getId(), 0x1F, 0xF7);
                dm30list.add(dm);
            }
        }
        
        return dm30list;
    }
}
