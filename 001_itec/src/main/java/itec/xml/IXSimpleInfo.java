package itec.xml;

/**
 * Flags for no property, or for one.
 */
public class IXSimpleInfo extends IXDefaultInfo {

	public IXSimpleInfo() {
		super(new String[0], new int[0]);
	}

	public IXSimpleInfo(String property, int flags) {
		super(new String[] { property }, new int[] { flags });
	}

}
