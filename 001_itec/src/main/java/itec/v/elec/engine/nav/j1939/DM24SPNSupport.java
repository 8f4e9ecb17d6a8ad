package itec.v.elec.engine.nav.j1939;

/**
 * One SPN of a DM24 answer: what the module offers of it (scaled test results, data stream,
 * freeze frame) and its data length.
 */
public class DM24SPNSupport {
	private final int spn;
	private final boolean scaledTestResults;
	private final boolean dataStream;
	private final boolean freezeFrame;
	private final int length;

	public DM24SPNSupport(int spn, boolean scaledTestResults, boolean dataStream, boolean freezeFrame, int length) {
		this.spn = spn;
		this.scaledTestResults = scaledTestResults;
		this.dataStream = dataStream;
		this.freezeFrame = freezeFrame;
		this.length = length;
	}

	/**
	 * @return the SPN
	 */
	public int getId() {
		return spn;
	}

	public boolean isSupportedScaledTestResults() {
		return scaledTestResults;
	}

	public boolean isSupportedDataStream() {
		return dataStream;
	}

	public boolean isSupportedExpandedFreezeFrameSupport() {
		return freezeFrame;
	}

	public int getLength() {
		return length;
	}

	@Override
	public String toString() {
		return spn + (scaledTestResults ? " T" : "") + (dataStream ? " D" : "") + (freezeFrame ? " F" : "") + " " + length;
	}
}
