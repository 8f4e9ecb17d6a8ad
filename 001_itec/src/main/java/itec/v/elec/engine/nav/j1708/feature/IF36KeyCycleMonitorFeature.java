/*
 * Reports whether the engine's key is on by waiting for any packet the engine sends on its bus.
 */
package itec.v.elec.engine.nav.j1708.feature;

import com.google.common.base.Preconditions;

import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.Protocol;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.nav.j1708.J1708Engine;

public class IF36KeyCycleMonitorFeature implements KeyCycleMonitorFeature {
  private final J1708Engine engine;
  private final Bus bus;

  public IF36KeyCycleMonitorFeature(J1708Engine engine) {
    // A null engine fails here with a NullPointerException before its bus is read.
    this.engine = Preconditions.checkNotNull(engine);

    this.bus = engine.getBus();
  }

  @Override
  public boolean isKeyOn() {
    final Packet response = bus.wait(new Bus.Filter() {
      @Override
      public boolean matches(Packet response) {
        // The protocol test reads the engine, not the packet. An engine on any other protocol
        // therefore never matches, and the key reads as off after the full wait.
        return engine.getProtocol() == Protocol.J1708 &&
               response.getSourceAddress() == engine.getAddress();
      }
    }, 3000);

    // A null response means nothing from the engine's address arrived within the 3000 wait limit.
    return response != null;
  }
}
