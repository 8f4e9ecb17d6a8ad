package itec.v.elec.engine;

import java.util.Collection;

/**
 * A fault that knows the diagnostic messages (DM PGNs) that reported it.
 */
public interface HasDiagnosticMessages {

	public Collection<Integer> getDms();

}
