/*
 * Sends a J1939 heartbeat packet on the engine's bus once at start, then every 500 ms from a Swing
 * timer. The timer is built lazily and shared by the start and stop paths. Its listener keeps
 * sending only while the engine is set and has at least one task, and otherwise stops itself. A
 * missing engine or bus at send time logs a warning and stops the timer.
 */
package itec.v.elec.engine.nav.feature;

import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.HeartBeatFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.apache.log4j.Logger;

public class TorrizaHeartBeatFeature implements HeartBeatFeature {

	private SEngine engine;
	private static final Logger logger = Logger.getLogger(TorrizaHeartBeatFeature.class);
	private Timer timer;
	public TorrizaHeartBeatFeature(ITorrizaEngine engine) {
		super();
		this.engine= engine ;

	}
	private SEngine getEngine(){
		return this.engine;
	}
	private void sendHeartbeatMessage(){
		// The mask leaves 0xFF, so NA is the byte with all bits set and every data byte of the
		// packet is 0xFF.
		byte NA=(byte)(0x07FFFFFF&(0xff));
		final Packet heartbeatPacket=PacketImpl.newPacket(Protocol.J1939,65427, 249, 0,6, new byte[]{NA,NA,NA,NA,NA,NA,NA,NA});
		if (getEngine()!=null && getEngine().getBus()!=null ){
			getEngine().getBus().send(heartbeatPacket);
		}else{
			lostEngineStop();
		}
	}
	private void stopHeartBeatMessage(){
		getTimer().stop();		
	}
	@Override
	public void startHeartBeatMessage(){
		// The first packet goes out at once rather than after the timer's first 500 ms delay.
		sendHeartbeatMessage();
		getTimer().start();
	}
	private synchronized Timer getTimer(){
		if (null == this.timer){
			 this.timer=new Timer(500,new ActionListener() {
				 @Override
				 	public void actionPerformed(ActionEvent e) {
				 		if(TorrizaHeartBeatFeature.this.engine!=null && TorrizaHeartBeatFeature.this.engine.getTasks().size()!=0){
				 			sendHeartbeatMessage();
				 			
				 		}else{
				 			TorrizaHeartBeatFeature.this.timer.stop();
				 		}

				 	}
				 });
				 
		}
		return this.timer;
	}
	/**
	 * Called if the engine or its bus is unavailable. Stops the heartbeat timer. 
	 */
	private void lostEngineStop(){
		logger.warn("Lost  engine. Stopping Heartbeat message");
		stopHeartBeatMessage();		
	}
}
