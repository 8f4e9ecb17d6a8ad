package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.SResponse;

import itec.util.ProgressListener;
import itec.v.elec.engine.EngineFeature;

import java.util.List;

/**
 * Resets IQA parameters for each cylinder. An empty returned list means no reset failed.
 */
public interface IQAResetFeature extends EngineFeature {
	/**
	 * @param cylinders
	 *            the number of cylinders
	 * @param pl
	 *            progress listener
	 * @return list of failures
	 */
	List<? extends SResponse> resetParametersForCylinder(int cylinders, ProgressListener pl);
}
