/*
 * Presents a read-only global as a signal whose source address and refresh rate come from its read
 * service. It counts as watched while at least one watcher object is registered.
 */
package itec.v.elec.engine.nav.odx;

import com.torriza.vei.vehicle.elec.SSignal;

import itec.v.elec.engine.feature.UDSModuleFeature;

import java.util.Collection;
import java.util.HashSet;

public class SODXSSignal extends SODXSGlobal implements SSignal {

	public SODXSSignal(UDSModuleFeature odxParameters, String name,
			SODXService readService) {
		super(odxParameters, name, readService);
	}

	private Collection<Object> watchers = new HashSet<Object>();

	public int getSourceAddress() {
		return getReadService().getSModule().getModuleAddress();
	}

	public int getRefreshRate() {
		return getReadService().getDODXService().getTransmissionRate();
	}

	/**
	 * Watchers are kept in a set, so adding one watcher twice needs only one removal.
	 */
	public void setWatched(Object watcher, boolean watched) {
		if (watched) {
			watchers.add(watcher);
		} else {
			watchers.remove(watcher);
		}
	}

	public int getSubId() {
		return 0;
	}

	public boolean isWatched() {
		return !watchers.isEmpty();
	}

}
