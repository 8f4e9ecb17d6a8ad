package itec.v.elec.engine.nav.j1939.tasks;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.SResponse;

import itec.util.Messages;
import itec.v.elec.engine.feature.DOCCleaningTestProcedureFeature;
import itec.v.elec.engine.nav.feature.J1939CleaningTestProcedureFeature;
import itec.v.elec.engine.nav.tasks.STaskImpl;
import itec.v.elec.engine.nav.tasks.TorrizaTestResponse;

/**
 * The catalyst (DOC) cleaning procedure of an engine that has the cleaning feature. After the
 * caution is confirmed it runs for the feature's time limit while its session shows the engine;
 * stopping it earlier cancels it.
 */
public class J1939CleanDOCProcedure extends STaskImpl {

	private static final Messages messages = Messages.getMessages(Resources.class);

	private volatile Thread runner;

	public J1939CleanDOCProcedure(int id, String name, String session, String caution) {
		super(id, name, session, null, caution);
	}

	@Override
	public SResponse execute() {
		DOCCleaningTestProcedureFeature feature = getEngine() == null ? null : getEngine().getFeature(DOCCleaningTestProcedureFeature.class);
		if (!(feature instanceof J1939CleaningTestProcedureFeature)) {
			return new TorrizaTestResponse(1, messages.msg("SEngineTstImpl.undefined_test_request"));
		}
		SResponse confirmed = super.execute();
		if (!confirmed.isSuccess()) {
			return new TorrizaTestResponse(confirmed);
		}
		init();
		final long timeLimit = ((J1939CleaningTestProcedureFeature) feature).getTimeLimit();
		setReturnCode(RTNCODE_INITIATED);
		setActive(true);
		runner = new Thread(getName()) {
			@Override
			public void run() {
				try {
					Thread.sleep(timeLimit);
					setReturnCode(RTNCODE_SUCCESS);
				} catch (InterruptedException stopped) {
					setReturnCode(RTNCODE_CANCELLED);
				}
				runner = null;
				setActive(false);
			}
		};
		runner.start();
		return new TorrizaTestResponse(0, messages.msg("Global.success"));
	}

	@Override
	protected void startBusThread() {
	}

	@Override
	public void setActive(boolean active) {
		Thread t = runner;
		if (!active && t != null && t != Thread.currentThread()) {
			t.interrupt();
			return;
		}
		super.setActive(active);
	}
}
