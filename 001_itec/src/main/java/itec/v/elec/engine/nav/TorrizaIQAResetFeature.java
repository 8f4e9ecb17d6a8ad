/*
 * Resets per-cylinder parameters to zero and programs them into the engine. The constructor looks
 * up four block-63 parameters for each of cylinders 1 to 6 once, through findSParameter, and keeps
 * them in a read-only map. resetParametersForCylinder takes the list for one cylinder and sets
 * each value to DEFAULT_CYLINDER. It then hands the whole list to the engine's programParameters
 * with the caller's progress listener and returns those responses.
 */
package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.util.ProgressListener;
import itec.v.elec.engine.feature.IQAResetFeature;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TorrizaIQAResetFeature implements IQAResetFeature {
	private static final int DEFAULT_CYLINDER = 0;
	/**
	 * Keys are the cylinder numbers 1 to 6 only. Each list holds the four parameters looked up at
	 * construction, which are not looked up again later.
	 */
	private final Map<Integer, List<SParameter>> cylinderParameters;
	private final ITorrizaEngine engine;

	public TorrizaIQAResetFeature(ITorrizaEngine engine) {
		this.engine = engine;
		Map<Integer, List<SParameter>> map = new HashMap<Integer, List<SParameter>>();
		// The levels do not follow cylinder order, so each list is written out rather than
		// computed. For example, cylinder 2 uses 8, 15, 21 and 27, while cylinder 3 uses 6, 13, 19
		// and 25.
		List<SParameter> cylinder1List = Arrays
				.asList(new SParameter[] { engine.findSParameter(63, 4), engine.findSParameter(63, 11), engine.findSParameter(63, 17), engine.findSParameter(63, 23) });
		map.put(1, cylinder1List);
		List<SParameter> cylinder2List = Arrays
				.asList(new SParameter[] { engine.findSParameter(63, 8), engine.findSParameter(63, 15), engine.findSParameter(63, 21), engine.findSParameter(63, 27) });
		map.put(2, cylinder2List);
		List<SParameter> cylinder3List = Arrays
				.asList(new SParameter[] { engine.findSParameter(63, 6), engine.findSParameter(63, 13), engine.findSParameter(63, 19), engine.findSParameter(63, 25) });
		map.put(3, cylinder3List);
		List<SParameter> cylinder4List = Arrays
				.asList(new SParameter[] { engine.findSParameter(63, 9), engine.findSParameter(63, 16), engine.findSParameter(63, 22), engine.findSParameter(63, 28) });
		map.put(4, cylinder4List);
		List<SParameter> cylinder5List = Arrays
				.asList(new SParameter[] { engine.findSParameter(63, 5), engine.findSParameter(63, 12), engine.findSParameter(63, 18), engine.findSParameter(63, 24) });
		map.put(5, cylinder5List);
		List<SParameter> cylinder6List = Arrays
				.asList(new SParameter[] { engine.findSParameter(63, 7), engine.findSParameter(63, 14), engine.findSParameter(63, 20), engine.findSParameter(63, 26) });
		map.put(6, cylinder6List);
		cylinderParameters = Collections.unmodifiableMap(map);

	}

	@Override
	public List<? extends SResponse> resetParametersForCylinder(int cylinderNumber, ProgressListener progressListener) {
		List<SParameter> parameters = cylinderParameters.get(cylinderNumber);
		for (SParameter parameter : parameters) {
			parameter.setValue(DEFAULT_CYLINDER);
		}
		return engine.programParameters(progressListener, parameters);
	}

}
