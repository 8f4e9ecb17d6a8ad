package itec.v.elec.engine.nav.j1939.tasks;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.v.elec.engine.feature.O2SensorCalibrationFeature;
import itec.v.elec.engine.nav.ITorrizaParameter;
import itec.v.elec.engine.nav.tasks.TorrizaTestResponse;

/**
 * The O2 sensor adaptation: programs the sensor's learnt values back to their start values (the
 * engine's O2 sensor calibration feature names them), then runs the engine's lambda sensor
 * adaptation test.
 */
public class O2SensorCalibrationTask extends J1939SEngineTstImpl {

	private static final Messages messages = Messages.getMessages(Resources.class);

	public O2SensorCalibrationTask(int id, String name, String session) {
		super(id, name, session);
	}

	@Override
	public SResponse execute() {
		O2SensorCalibrationFeature feature = getEngine() == null ? null : getEngine().getFeature(O2SensorCalibrationFeature.class);
		if (feature != null) {
			for (ITorrizaParameter p : feature.getParametersToBeProgrammedMap()) {
				if (p.isDirty() && !p.program()) {
					feature.refreshParameters();
					return new TorrizaTestResponse(-1, messages.msg("Global.failure"));
				}
			}
			feature.refreshParameters();
		}
		return super.execute();
	}
}
