package itec.v.elec.engine.nav.j1708;

import itec.util.adapter.Bus;
import itec.util.adapter.Protocol;

/**
 * An engine reached over J1708: its bus, the protocol it speaks there and its address (MID).
 */
public interface J1708Engine {

	Bus getBus();

	Protocol getProtocol();

	int getAddress();

}
