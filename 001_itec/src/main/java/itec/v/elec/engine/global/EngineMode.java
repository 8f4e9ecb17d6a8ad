package itec.v.elec.engine.global;

/**
 * The diagnostic sessions (KWP2000 service 0x10) the engines ask for.
 */
public enum EngineMode {
	STANDARD(0x81), ADJUSTMENT(0x87), MANUFACTURER_SPECIFIC(0x89);

	private final int id;

	private EngineMode(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}
}
