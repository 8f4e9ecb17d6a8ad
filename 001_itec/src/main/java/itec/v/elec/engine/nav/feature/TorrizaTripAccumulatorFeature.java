package itec.v.elec.engine.nav.feature;

import com.torriza.vei.vehicle.SResponse;

import itec.util.ProgressListener;
import itec.v.elec.engine.feature.TripAccumulatorFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;
import itec.v.elec.engine.nav.TorrizaResponse;

import java.awt.Window;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * The trip accumulators of a Torriza engine, reset by programming 1 into the parameter given; the
 * engine reads it as 0 again once it has reset them.
 */
public class TorrizaTripAccumulatorFeature implements TripAccumulatorFeature {
	private static final int RESET = 1;
	private static final int SYNC_TIMEOUT = 5000;
	private final ITorrizaEngine engine;
	private final ITorrizaParameter resetParameter;

	public TorrizaTripAccumulatorFeature(ITorrizaEngine engine, ITorrizaParameter resetParameter) {
		this.engine = engine;
		this.resetParameter = resetParameter;
	}

	public ITorrizaEngine getEngine() {
		return engine;
	}

	public ITorrizaParameter getResetParameter() {
		return resetParameter;
	}

	@Override
	public boolean hasActivityReport() {
		return resetParameter != null;
	}

	@Override
	public SResponse resetTripAccumulators() {
		if (resetParameter == null) {
			return new TorrizaResponse(-1, "no trip reset parameter");
		}
		resetParameter.setValue(RESET);
		List<? extends SResponse> responses = engine.programParameters(null, Collections.singletonList(resetParameter));
		return responses.isEmpty() ? new TorrizaResponse(-1, resetParameter.getName()) : responses.get(0);
	}

	@Override
	public boolean testResetParameters(ProgressListener pl) {
		if (resetParameter == null) {
			return false;
		}
		resetParameter.getFreshValue();
		Object value = resetParameter.getSyncValue(SYNC_TIMEOUT);
		return value instanceof Number && ((Number) value).intValue() != RESET;
	}

	/**
	 * The engine holds no date of its own, so the date is kept in the user's preferences under the
	 * engine's serial number.
	 */
	@Override
	public void programResetDate(ProgressListener pl, Window parent) {
		Preferences.userNodeForPackage(TripAccumulatorFeature.class).node("resetDate")
				.putLong(String.valueOf(engine.getEngineSerialNumber()), new Date().getTime());
		pl.setProgress(resetParameter.getName(), 1.0);
	}
}
