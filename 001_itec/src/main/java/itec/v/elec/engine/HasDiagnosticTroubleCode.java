package itec.v.elec.engine;

/**
 * A fault with the manufacturer's diagnostic trouble code.
 */
public interface HasDiagnosticTroubleCode {

	public int getDtc();

	public String getDtcAsString();

}
