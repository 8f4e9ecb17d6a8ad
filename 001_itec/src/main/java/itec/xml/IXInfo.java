package itec.xml;

/**
 * What the XML reader and writer are to do with a class's bean properties.
 */
public interface IXInfo {

	/**
	 * The property is neither written nor read: derived, runtime or costly values.
	 */
	int IGNORE = 2;

	/**
	 * The flags of the property; 0 when none are set.
	 */
	int getFlags(String property);

}
