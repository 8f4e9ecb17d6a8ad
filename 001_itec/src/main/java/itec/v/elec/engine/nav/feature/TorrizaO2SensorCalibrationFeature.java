/*
 * Picks five parameters of group 99 from the engine and, for programming, sets fixed values on
 * those that loaded and carry the expected kind of validator. Both public methods rebuild the list
 * on each call, so a parameter the engine cannot find is simply left out.
 */
package itec.v.elec.engine.nav.feature;

import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

import itec.v.ListValidator;
import itec.v.RangeValidator;
import itec.v.elec.engine.feature.O2SensorCalibrationFeature;
import itec.v.elec.engine.nav.ITorrizaEngine;
import itec.v.elec.engine.nav.ITorrizaParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class TorrizaO2SensorCalibrationFeature implements O2SensorCalibrationFeature {

	private static final Logger logger = Logger.getLogger(O2SensorCalibrationFeature.class);

	private final ITorrizaEngine engine;

	public TorrizaO2SensorCalibrationFeature(ITorrizaEngine engine) {
		this.engine = engine;
	}

	/**
	 * The engine may return null for a parameter it lacks. Those nulls are filtered out, so the
	 * list holds from zero to five entries and callers cannot change it.
	 */
	private List<ITorrizaParameter> buildParameterList() {
		List<ITorrizaParameter> list = new ArrayList<>();
		list.add(engine.findSParameter(99, 16));
		list.add(engine.findSParameter(99, 52));
		list.add(engine.findSParameter(99, 53));
		list.add(engine.findSParameter(99, 54));
		list.add(engine.findSParameter(99, 55));
		return Collections.unmodifiableList(FluentIterable.from(list).filter(Predicates.notNull()).toList());
	}

	@Override
	public List<ITorrizaParameter> getParametersToBeProgrammedMap() {
		List<ITorrizaParameter> successfullyLoadedTorrizaParameters = buildParameterList();

		// Range-validated parameters 99,52 to 99,54 are set to a display value of 0
		List<ITorrizaParameter> parametersWithSetValues = new ArrayList<>();
		ITorrizaParameter parameter = engine.findSParameter(99, 52);
		// The loaded list holds no nulls, so contains fails for a missing parameter, and the
		// short-circuit keeps getValueInfo from being called on null.
		if (successfullyLoadedTorrizaParameters.contains(parameter) && parameter.getValueInfo().getValidator() instanceof RangeValidator) {
			RangeValidator rangeValidator = (RangeValidator) parameter.getValueInfo().getValidator();
			// The raw value is whatever the validator maps the display text "0" to, so it need not
			// be raw 0.
			parameter.setValue(rangeValidator.displayToRaw("0"));
			parametersWithSetValues.add(parameter);

		}

		parameter = engine.findSParameter(99, 53);
		if (successfullyLoadedTorrizaParameters.contains(parameter) && parameter.getValueInfo().getValidator() instanceof RangeValidator) {
			RangeValidator rangeValidator = (RangeValidator) parameter.getValueInfo().getValidator();
			parameter.setValue(rangeValidator.displayToRaw("0"));
			parametersWithSetValues.add(parameter);
		}

		parameter = engine.findSParameter(99, 54);
		if (successfullyLoadedTorrizaParameters.contains(parameter) && parameter.getValueInfo().getValidator() instanceof RangeValidator) {
			RangeValidator rangeValidator = (RangeValidator) parameter.getValueInfo().getValidator();
			parameter.setValue(rangeValidator.displayToRaw("0"));
			parametersWithSetValues.add(parameter);
		}

		// List-validated parameter 99,55 is set to raw value 1
		parameter = engine.findSParameter(99, 55);
		// This one is set straight to raw 1 without going through the validator.
		if (successfullyLoadedTorrizaParameters.contains(parameter) && parameter.getValueInfo().getValidator() instanceof ListValidator) {
			parameter.setValue(1);
			parametersWithSetValues.add(parameter);
		}

		// Parameter 99,16 is loaded but never given a value, so the result holds at most four
		// entries, in the order 52, 53, 54, 55.
		return Collections.unmodifiableList(parametersWithSetValues);
	}

	@Override
	public void refreshParameters() {
		List<ITorrizaParameter> parameterList = buildParameterList();
		// Clears the value and dirty flag on every loaded parameter, 99,16 included.
		for (ITorrizaParameter p : parameterList) {
			p.setValue(null);
			p.resetDirty();
		}
	}
}
