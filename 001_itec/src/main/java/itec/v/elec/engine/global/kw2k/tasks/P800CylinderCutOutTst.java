package itec.v.elec.engine.global.kw2k.tasks;

import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.util.ProgressListener;
import itec.util.adapter.Packet;
import itec.v.elec.engine.feature.CylinderCutoutTestFeature;
import itec.v.elec.engine.global.GlobalResponse;
import itec.v.elec.engine.global.Resources;
import itec.v.elec.engine.global.kw2k.P800Engine;

/**
 * The P800's cylinder cut-out test: its routine 0x02 stops injecting into the cylinder given and
 * reports the engine speed lost (rpm).
 */
public class P800CylinderCutOutTst implements CylinderCutoutTestFeature {
	private static final Messages messages = Messages.getMessages(Resources.class);
	private static final int ROUTINE = 0x02;

	private final P800Engine engine;

	public P800CylinderCutOutTst(P800Engine engine) {
		this.engine = engine;
	}

	@Override
	public SResponse cutOutCylinder(int cylinder, ProgressListener pl) {
		Packet results = P800HighPressureTst.runRoutine(engine, new byte[] { 0x31, ROUTINE, (byte) cylinder }, pl);
		if (results == null || results.get8(0) != 0x73)
			return P800HighPressureTst.failure(results);
		String text = messages.msg("P800CylinderCutOutTst.result", results.get8(3), results.get8(4));
		pl.setProgress(text, 1);
		return new GlobalResponse(0, text);
	}
}
