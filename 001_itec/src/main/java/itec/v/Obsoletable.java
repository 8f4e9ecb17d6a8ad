package itec.v;

/**
 * Data that is kept for history but no longer offered.
 */
public interface Obsoletable {

	public boolean isObsolete();

	public void setObsolete(boolean obsolete);

}
