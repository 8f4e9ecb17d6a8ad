package itec.xml;

/**
 * A bean that tells the XML reader and writer how to treat its properties.
 */
public interface IXAware {

	IXInfo ixinfo();

}
