/*
 * Defines a J1939 freeze frame engine that asks for DM1 itself when the engine has not broadcast
 * one within 2.5 s. It supplies cylinder performance and DOC cleaning features, and on a fault
 * refresh it also queues a fault request.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.vehicle.uom.UnitValue;

import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.EngineType;
import itec.v.elec.engine.feature.CylinderPerformanceAnalysisFeature;
import itec.v.elec.engine.feature.DOCCleaningTestProcedureFeature;
import itec.v.elec.engine.nav.feature.J1939CleaningTestProcedureFeature;

import java.util.concurrent.TimeUnit;

public class I326Engine extends J1939FreezeFrame {

    public I326Engine(EngineType type) {
        super(type);
    }
    
    @Override
    public void setBus(Bus bus) {
        super.setBus(bus);
        // Restarts the DM1 deadline on bus change so a request is not sent right after connecting.
        nextDm1RequestTime = System.currentTimeMillis() + DM1_REQUEST_INTERVAL;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T extends EngineFeature> T getFeature(final Class<T> feature) {
        // Matches only this exact class, not subclasses.
        if (feature == CylinderPerformanceAnalysisFeature.class) return (T)new CylinderPerformanceAnalysisFeature();
        if (DOCCleaningTestProcedureFeature.class.isAssignableFrom(feature)) {
            Unit fUnit = Unit.find(DataAccess.getInstance().getEntityManager(), "F");
            Unit rpmUnit = Unit.find(DataAccess.getInstance().getEntityManager(), "RPM");
            // Built with fixed targets: 2100 RPM, 930 °F, 130 °F and 158 °F, and 30 minutes in
            // milliseconds. The units are looked up by name on every call.
            return feature.cast(new J1939CleaningTestProcedureFeature(this, new UnitValue(2100D, rpmUnit), new UnitValue(930D, fUnit), 0.45D, 0.057D, 0.0D, new UnitValue(130D, fUnit),
                    new UnitValue(158D, fUnit), TimeUnit.MINUTES.toMillis(30L)));
        }
        return super.getFeature(feature);
    }
    
    private long nextDm1RequestTime = 0;    
    private final long DM1_REQUEST_INTERVAL = 2500;

    @Override
    public void processPacket(final Packet packet) {
        final long now = System.currentTimeMillis();
        // Request DM1 when it has not been broadcast within the interval
        if (packet.getProtocol() == Protocol.J1939 && packet.getId() == 0xFECA) nextDm1RequestTime = now + DM1_REQUEST_INTERVAL;
        // For example, if the last DM1 arrived at t=0, the deadline is 2500; a packet at t=2600
        // queues a request and moves the deadline to 5100.
        if (now > nextDm1RequestTime) {
            this.enqueueRequest(new EngineRequest() {
                @Override
                public long getTimeStamp() {
                    return now;
                }

                @Override
                public void execute() {
                    // Waits up to 3000 for the reply and hands the result straight to the fault
                    // processor.
                    Packet dm1 = request(getBus(), 0xFECA, 3000);
                    getFaultProcessor().setDM1packet(dm1);    
                }
            });
            nextDm1RequestTime = now + DM1_REQUEST_INTERVAL;
        }
        // Every packet, including DM1 itself, still reaches the parent.
        super.processPacket(packet);
    }
    
    @Override
    public void refreshFaults() {
        super.refreshFaults();
        this.requestFaults();
    }

    @Override
    protected void requestFaults() {
        this.enqueueRequest(new EngineRequest() {
            final long requestTime;
            {
                // The timestamp is taken when the request is created, not when it executes.
                requestTime = System.currentTimeMillis();
            }

            @Override
            public long getTimeStamp() {
                return requestTime;
            }

            @Override
            public void execute() {
                getFaultProcessor().requestFaults();
            }
        });
    }
}
