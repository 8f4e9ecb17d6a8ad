package itec.v.elec.engine.nav.j1939.tasks;

/**
 * The engine run-up test (36) for all cylinders or one: its test data names the cylinder, its
 * results are the run-up values.
 */
public class J1939SEngineEngineRunupTst extends J1939SEngineTstImpl {

	private final int cylinder;

	public J1939SEngineEngineRunupTst(int id, String name, String session, byte[] testData, Integer[] resultGlobalIds,
			String preTestMessage, int cylinder) {
		super(id, name, session, testData, resultGlobalIds, preTestMessage);
		this.cylinder = cylinder;
	}

	public J1939SEngineEngineRunupTst(int id, String name, String session, byte[] testData, Integer[] resultGlobalIds, int cylinder) {
		this(id, name, session, testData, resultGlobalIds, null, cylinder);
	}

	/**
	 * @return the cylinder tested, 0 for all
	 */
	public int getCylinder() {
		return cylinder;
	}
}
