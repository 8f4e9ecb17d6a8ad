package itec.v.elec.engine.nav.j1939.tasks;

/**
 * The I334's key-on continuous monitor test (31); it runs as the other J1939 tests do.
 */
public class I334ContinuousMonitorTst extends J1939SEngineTstImpl {

	public I334ContinuousMonitorTst(int id, String name, String session) {
		super(id, name, session);
	}
}
