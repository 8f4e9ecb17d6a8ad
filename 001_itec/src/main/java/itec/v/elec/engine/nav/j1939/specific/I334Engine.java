/*
 * Defines a J1939 freeze frame engine with a dosing control unit (DCU) that talks over its own
 * clone of the bus. Fault refresh, request, clear, listing, and test stop are applied to both the
 * engine and the DCU. When no DM1 broadcast is seen for 2.5 s, a J1939 request for DM1 is sent. It
 * also supplies freeze frame, cylinder performance, flash, and IQA reset features.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.vehicle.elec.SGlobal;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.feature.CylinderPerformanceAnalysisFeature;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.FreezeFrameFeature;
import itec.v.elec.engine.feature.IQAResetFeature;
import itec.v.elec.engine.nav.TorrizaIQAResetFeature;
import itec.v.elec.engine.nav.j1939.J1939Fault;
import itec.v.elec.engine.nav.j1939.SDosingControlUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class I334Engine extends J1939FreezeFrame {
    
    /**
     * Created lazily by getDcu; every access goes through that method.
     */
    private SDosingControlUnit dosingControlUnit = null;
    private static final Logger logger = Logger.getLogger(I334Engine.class);

    public SDosingControlUnit getDcu() {
        if (dosingControlUnit == null) dosingControlUnit = new SDosingControlUnit(this);
        return dosingControlUnit;
    }

    public I334Engine(EngineType type) {
        super(type);
    }
    
    @Override
    public void setBus(Bus bus) {
        super.setBus(bus);
        // The DCU gets a separate clone of the bus; a null bus passes null through.
        getDcu().setBus(bus == null ? null : bus.clone());
        nextDm1RequestTime = System.currentTimeMillis() + DM1_REQUEST_INTERVAL;
    }
    
    
    private long nextDm1RequestTime = 0;
    private final long DM1_REQUEST_INTERVAL = 2500;

    @Override
    public void processPacket(final Packet packet) {
        final long now = System.currentTimeMillis();
        // Any DM1 broadcast pushes the deadline back by the interval.
        if (packet.getProtocol() == Protocol.J1939 && packet.getId() == 0xFECA) {
            nextDm1RequestTime = now + DM1_REQUEST_INTERVAL;
        }
        if (now > nextDm1RequestTime) {
            this.enqueueRequest(new EngineRequest() {
                @Override
                public long getTimeStamp() {
                    return now;
                }

                @Override
                public void execute() {
                    logger.info("Requesting DM1 due to no broadcast.");
                    // Sends a J1939 request (PGN 0xEA00) with the wanted PGN in the first three
                    // bytes and does not wait. The engine's answer arrives later as an ordinary
                    // packet through processPacket.
                    PacketImpl request = PacketImpl.newEmptyPacket(Protocol.J1939, 0xEA00, 0xF9, 0, 6);
                    request.set24(0, 0xFECA);
                    getBus().send(request);
                }
            });
            // The deadline is moved even though no reply has come yet, so at most one request is
            // queued per 2.5 s.
            nextDm1RequestTime = now + DM1_REQUEST_INTERVAL;
        }
        super.processPacket(packet);
    }
    
    @Override
    public void refreshFaults() {
        super.refreshFaults();
        this.getDcu().refreshFaults();
    }

    @Override
    protected void requestFaults() {
        this.enqueueRequest(new EngineRequest() {
            final long requestTime;
            {
                requestTime = System.currentTimeMillis();
            }
            @Override
            public long getTimeStamp() {
                return requestTime;
            }
            
            @Override
            public void execute() {
                getFaultProcessor().requestFaults();
                // Engine faults are requested before DCU faults, within the same queued request.
                getDcu().requestFaults();
            }
        });
    }
    
    @Override
    public void clearFaults() {
    	// DCU faults are cleared before the engine's.
    	getDcu().clearFaults();
    	super.clearFaults();
    }
    
    @Override
    public List<J1939Fault> getFaults() {
    	// Copies the parent's list so adding DCU faults leaves it untouched; engine faults come
    	// first.
    	List<J1939Fault> lfaults = new ArrayList<J1939Fault>(super.getFaults());
    	lfaults.addAll(getDcu().getFaults());
    	return lfaults;
    }
    
    @Override
    public void stopTests(boolean active) {
    	super.stopTests(true);
    	// DCU tests are stopped after the engine's.
    	getDcu().stopTests();
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T extends EngineFeature> T getFeature(final Class<T> feature) {
        
        // Checks run in order with isAssignableFrom; the first match wins and a new instance is
        // built each call.
        if (FreezeFrameFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new FreezeFrameFeature(){});
        }
        
        if (CylinderPerformanceAnalysisFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new CylinderPerformanceAnalysisFeature());
        }
        
        if (EngineFlashFeature.class.isAssignableFrom(feature)) {
            return feature.cast(new I334FlashFeature(this));
        }
        
        if (IQAResetFeature.class.isAssignableFrom(feature))
            return feature.cast(new TorrizaIQAResetFeature(this));
        
        return super.getFeature(feature);
    }
    
    /** PUBLIC API section **/
    
    @Override
    public List<SGlobal> getInfoGlobals() {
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
}
