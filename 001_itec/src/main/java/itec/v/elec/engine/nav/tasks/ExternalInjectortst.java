package itec.v.elec.engine.nav.tasks;

/**
 * The injector performance test. It is not one of the engine's own tests: it sends no test
 * request, and its session does the measuring. Running it only shows its pre-test message.
 */
public class ExternalInjectortst extends SEngineTstImpl {

	public ExternalInjectortst(int id, String name, String sessionName, Integer[] resultGlobalIds, String preTestMessage) {
		super(id, name, sessionName, resultGlobalIds, preTestMessage);
	}

	@Override
	protected void startBusThread() {
	}
}
