/*
 * Flash feature for the S4I60 module that reports its current calibration shortened to the first 8
 * characters and leaves all other behaviour to the parent.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.gordon.DEngine;

import itec.v.elec.engine.nav.TorrizaEngine;
import itec.v.elec.engine.nav.feature.CDRIFFlashFeature;

import java.util.Collections;
import java.util.Map;

public class I334FlashFeature extends CDRIFFlashFeature {

	public I334FlashFeature(TorrizaEngine ne) {
		super(ne, DEngine.ModuleType.S4I60);
	}

	@Override
	public Map<DEngine.ModuleType, String> getCurrentCalibration() {
		// A null value, or one shorter than 8 characters, is returned as it is. For example,
		// "ABCDEFGH1234" becomes "ABCDEFGH".
		String cal = super.getCurrentCalibration().get(DEngine.ModuleType.S4I60);
		// only the first 8 characters identify the calibration
		return Collections.singletonMap(DEngine.ModuleType.S4I60, cal != null && cal.length() >= 8 ? cal.substring(0, 8) : cal);
	}

}
